package com.dorrario.hd.themes.call_screen.adapter;

import android.telecom.Call;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.databinding.ItemConferenceCallBinding;
import com.dorrario.hd.themes.helper.FunctionHelper;

import java.util.List;

/**
 * The calls of a conference, one row each, with split and end buttons where the call allows them.
 */
public final class ConferenceCallAdapter extends RecyclerView.Adapter<ConferenceCallAdapter.ConferenceViewHolder> {
    private final List<Call> calls;

    public ConferenceCallAdapter(List<Call> calls) {
        this.calls = calls;
    }

    @NonNull
    @Override
    public ConferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConferenceViewHolder(ItemConferenceCallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConferenceViewHolder holder, int position) {
        holder.bind(calls.get(position));
    }

    @Override
    public int getItemCount() {
        return calls == null ? 0 : calls.size();
    }

    public static final class ConferenceViewHolder extends RecyclerView.ViewHolder {
        public final ItemConferenceCallBinding binding;

        public ConferenceViewHolder(ItemConferenceCallBinding binding) {
            // The item view is the row's ConstraintLayout root.
            super((ConstraintLayout) binding.getRoot());
            this.binding = binding;
        }

        void bind(Call call) {
            String number = call.getDetails().getHandle() == null ? null : call.getDetails().getHandle().getSchemeSpecificPart();
            binding.imageSplitCall.setVisibility(call.getDetails().can(Call.Details.CAPABILITY_SEPARATE_FROM_CONFERENCE) ? View.VISIBLE : View.GONE);
            binding.imageEndCall.setVisibility(call.getDetails().can(Call.Details.CAPABILITY_DISCONNECT_FROM_CONFERENCE) ? View.VISIBLE : View.GONE);
            binding.imageEndCall.setOnClickListener(new ConferenceCallAdapter$ConferenceViewHolder$$ExternalSyntheticLambda0(call, 0));
            binding.imageSplitCall.setOnClickListener(new ConferenceCallAdapter$ConferenceViewHolder$$ExternalSyntheticLambda0(call, 1));
            binding.textContactNameOrNumber.setText(FunctionHelper.INSTANCE.getContactNameOrNumber(itemView.getContext(), number));
            Glide.with(binding.imageCaller)
                    .load(FunctionHelper.INSTANCE.getContactBitmapFromURI(itemView.getContext(), number))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.ic_unknown_contact)
                    .error(R.drawable.ic_unknown_contact)
                    .circleCrop()
                    .into(binding.imageCaller);
        }
    }
}
