// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not on Maven Central): a ListView whose rows
// show the creator's menu buttons at their right end after a leftward swipe (a rightward swipe hides them).
// Tapping a button tells the listener the row and the button's index; unless it answers true, the menu closes.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The library slides the menu out under the finger as a row is dragged; this stub reacts only to a
 * mostly horizontal fling and switches the button strip between visible and gone, with no
 * animation, squeezing the row's content beside it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final GestureDetector swipes;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
                if (down == null || Math.abs(vx) <= Math.abs(vy)) return false;
                int position = pointToPosition((int) down.getX(), (int) down.getY());
                return position != INVALID_POSITION && showMenu(position, vx < 0);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The library closes an open menu when another row is touched; here a fling on one row
        // leaves any other row's menu open.
        return swipes.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Shows (or hides) the menu of the row at the adapter position; false if that row is not on screen. */
    public boolean showMenu(int position, boolean open) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (!(row instanceof LinearLayout) || ((LinearLayout) row).getChildCount() < 2) return false;
        ((LinearLayout) row).getChildAt(1).setVisibility(open ? VISIBLE : GONE);
        return true;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
                View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
                if (row == null || row.getChildAt(0) != content) {
                    row = new LinearLayout(getContext());
                    row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    row.addView(menuView(), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
                row.getChildAt(1).setVisibility(GONE);
                row.getChildAt(1).setTag(position);
                return row;
            }
        });
    }

    private View menuView() {
        final LinearLayout buttons = new LinearLayout(getContext());
        final SwipeMenu menu = new SwipeMenu(getContext());
        if (menuCreator != null) menuCreator.create(menu);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(android.view.Gravity.CENTER);
            button.setBackground(item.background);
            button.setText(item.title);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) buttons.getTag();
                    if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        buttons.setVisibility(GONE);
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        return buttons;
    }
}
