/*
 * Bundles several unrelated library callbacks into one stateless object. It supplies a SQLite
 * open-helper factory, a Glide model-loader factory, a ByteBuffer source for the platform media
 * extractor and metadata retriever, and a no-op media3 extractor output that discards every track.
 * It also builds the transport scheduler configuration with a delay policy per priority. Its
 * longest method preloads a video: it reuses or registers one download task per key in a shared
 * map, serves an already-cached file, or starts an HTTP range request. After that it always asks
 * the global video cache to run.
 */
package androidx.work.impl;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.profileinstaller.ProfileInstaller$DiagnosticsCallback;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper$Configuration;
import androidx.sqlite.db.SupportSQLiteOpenHelper$Factory;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.work.Data$Companion;

import com.bumptech.glide.load.Option$1;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder$ByteBufferInitializer$1;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder$MediaInitializer;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.pool.FactoryPools$Resetter;
import com.bykv.vk.openvk.ouw.ouw.ouw.fkw.ouw;
import com.bykv.vk.openvk.ouw.ouw.ouw.fkw.ouw$ouw;
import com.bykv.vk.openvk.ouw.ouw.ouw.lh.lh;
import com.bykv.vk.openvk.ouw.ouw.ouw.lh_2;
import com.bykv.vk.openvk.ouw.ouw.vt.ouw.vt.vt;
import com.bykv.vk.openvk.ouw.ouw.vt.ouw.vt.vt$1;
import com.bytedance.sdk.component.vt.ouw.cf;
import com.bytedance.sdk.component.vt.ouw.mwh;
import com.bytedance.sdk.component.vt.ouw.ouw.ouw_2;
import com.bytedance.sdk.component.vt.ouw.ryl;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig$Flag;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.ShapePath;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList$Itr;
import com.google.common.collect.RegularImmutableList;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext$Key;
import kotlin.text.UStringsKt;

public class AutoMigration_19_20 implements ExtractorOutput, ProfileInstaller$DiagnosticsCallback,
        CoroutineContext$Key, SupportSQLiteOpenHelper$Factory, ModelLoaderFactory,
        VideoDecoder$MediaInitializer, RequestManagerTreeNode,
        FactoryPools$Resetter, ouw, Factory {
    public static AutoMigration_19_20 DEFAULT;

    public AutoMigration_19_20() {

        ImmutableList$Itr emptyIterator = ImmutableList.EMPTY_ITR;

        com.google.common.collect.RegularImmutableList regularImmutableList =
                RegularImmutableList.EMPTY;

    }

    public boolean forceIntersection() {
        if (this instanceof MarkerEdgeTreatment) {
            return true;
        }
        return false;
    }

    /**
     * Draws the whole edge as one straight segment ending at (length, 0); center and interpolation
     * do not affect the path.
     */
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        shapePath.lineTo(length, 0.0f);
    }

    @Override
    public void endTracks() {

    }

    @Override
    public void seekMap(SeekMap seekMap) {

    }

    /**
     * Each requested track gets a fresh DiscardingTrackOutput, so extracted samples are dropped,
     * and the seek map and end-of-tracks callbacks above are accepted as no-ops.
     */
    @Override
    public TrackOutput track(int trackId, int trackType) {
        return new DiscardingTrackOutput();
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // Wraps the loader that the multi-factory resolves for GlideUrl to InputStream, so string
        // models are loaded through the URL pipeline.
        return new StringLoader(multiFactory.build(GlideUrl.class, InputStream.class), 1);
    }

    @Override

    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper$Configuration configuration) {

        FrameworkSQLiteOpenHelper item = new FrameworkSQLiteOpenHelper(

                configuration.context,
                configuration.name,
                configuration.callback,
                configuration.useNoBackupDirectory,
                configuration.allowDataLossOnRecovery);

        return item;

    }

    @Override
    public void onDiagnosticReceived() {

    }

    @Override
    public void onResultReceived(int resultCode, Object result) {

    }

    /**
     * Data type 7 is given 6 retries and every other type gets 3; for example, 0 gives 3 and 7
     * gives 6.
     */
    public int getMinimumLoadableRetryCount(int dataType) {

        if (dataType == 7) {
            return 6;
        }

        return 3;

    }

    @Override
    public void reset(Object object) {

    }

    @Override
    public void initializeExtractor(MediaExtractor mediaExtractor, Object source)
            throws IOException {

        mediaExtractor.setDataSource(
                new VideoDecoder$ByteBufferInitializer$1((ByteBuffer) source));

    }

    @Override
    public void initializeRetriever(MediaMetadataRetriever mediaMetadataRetriever, Object source) {

        mediaMetadataRetriever.setDataSource(
                new VideoDecoder$ByteBufferInitializer$1((ByteBuffer) source));

    }

    @Override
    public Object get() {

        Option$1 clock = new Option$1(29);

        HashMap hashMap = new HashMap();

        Priority defaultPriority = Priority.DEFAULT;

        Set noFlags = Collections.EMPTY_SET;

        if (noFlags == null) {
            throw new NullPointerException("Null flags");
        }

        AutoValue_SchedulerConfig_ConfigValue item =
                new AutoValue_SchedulerConfig_ConfigValue(30000L, 86400000L, noFlags);

        hashMap.put(defaultPriority, item);

        Priority highestPriority = Priority.HIGHEST;

        if (noFlags == null) {
            throw new NullPointerException("Null flags");
        }

        AutoValue_SchedulerConfig_ConfigValue item2 =
                new AutoValue_SchedulerConfig_ConfigValue(1000L, 86400000L, noFlags);

        hashMap.put(highestPriority, item2);

        Priority veryLowPriority = Priority.VERY_LOW;

        if (noFlags == null) {
            throw new NullPointerException("Null flags");
        }

        SchedulerConfig$Flag[] flags = new SchedulerConfig$Flag[]{SchedulerConfig$Flag.DEVICE_IDLE};
        // The flag set is wrapped as unmodifiable, so the config value cannot have its required
        // flags changed after construction.
        Set idleFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));

        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }

        AutoValue_SchedulerConfig_ConfigValue item3 =
                new AutoValue_SchedulerConfig_ConfigValue(86400000L, 86400000L, idleFlags);

        hashMap.put(veryLowPriority, item3);

        // Succeeds only while Priority has no constants beyond the three configured above; adding
        // one without a map entry makes this throw.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }

        HashMap hashMap2 = new HashMap();

        AutoValue_SchedulerConfig returnValue = new AutoValue_SchedulerConfig(clock, hashMap);

        return returnValue;

    }

    /**
     * Adds the callback to the download task for item, creating and registering the task on first
     * use. If no download is running, it either reports the cached file or starts a ranged
     * download. A null item only logs when logging is enabled. Every path then triggers the global
     * video cache.
     */
    public void ouw(Context context, lh item, ouw$ouw callback) {

        ConcurrentHashMap preloadTasks = com.bykv.vk.openvk.ouw.ouw.vt.ouw.vt.lh.ouw;

        // Taking the registry's class lock makes lookup, insert and the running-flag check one
        // atomic step, so two callers cannot each start a download for the same key.
        synchronized (com.bykv.vk.openvk.ouw.ouw.vt.ouw.vt.lh.class) {

            if (item != null) {

                preloadTasks = com.bykv.vk.openvk.ouw.ouw.vt.ouw.vt.lh.ouw;

                // Tasks are keyed by item.bly(), so later calls with the same key reuse the first
                // task and its settings rather than the item passed now.
                vt task = (vt) preloadTasks.get(item.bly());

                if (task == null) {

                    task = new vt(context, item);

                    preloadTasks.put(item.bly(), task);

                    UStringsKt.vt("VideoFileManager", "preloadVideo:  cache size = ",
                            Integer.valueOf(item.lh()), item.bly());

                }

                boolean exists;

                // When le is already set, the running download will notify all registered
                // callbacks, so the method only adds this one and starts nothing.
                if (task.le) {

                    // a download is already running: only register the callback
                    synchronized (ouw$ouw.class) {
                        task.fkw.add(callback);
                    }

                } else {

                    task.fkw.add(callback);

                    // The cache counts as complete if task.yu exists. Otherwise it is incomplete
                    // when fkw() is set, or when task.lh is shorter than lh() and either no vt()
                    // limit applies or task.lh is also under it. Example: length 1000, lh() 4000,
                    // vt() 0 gives a download. With vt() 800 instead, 1000 is not under 800, so it
                    // counts as cached.
                    if (task.yu.exists()) {

                        exists = true;

                    } else if (task.ouw.fkw() || task.lh.length() < task.ouw.lh()
                            && (task.ouw.vt() <= 0 || task.lh.length() < task.ouw.vt())) {

                        exists = false;

                    } else {
                        exists = true;
                    }

                    if (exists) {

                        UStringsKt.vt("VideoPreload", "Cache file is exist");

                        lh model = task.ouw;
                        model.zin = 1;
                        // Cached path: zin is set to 1 before the task is told the result with
                        // code 200, then the model is passed to the registry.
                        task.ouw(model, 200);

                        com.bykv.vk.openvk.ouw.ouw.vt.ouw.vt.lh.ouw(task.ouw);

                    } else {
                        // Setting le before the request is issued makes concurrent calls for this
                        // key take the callback-only branch.
                        task.le = true;
                        task.ouw.zin = 0;

                        cf.ouw builder;

                        // A shared client builder is reused when lh_2.yu() provides one; otherwise
                        // a fresh one is built.
                        if (lh_2.yu() != null) {
                            builder = lh_2.yu().vt();
                        } else {
                            builder = new cf.ouw((byte) 0);
                        }

                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

                        long millis = task.ouw.vm;
                        // The three timeouts come from vm, th and qbp on the model, all in
                        // milliseconds.
                        builder.ouw(millis, timeUnit).vt(
                                task.ouw.th, timeUnit).lh(
                                task.ouw.qbp, timeUnit);

                        cf client = ouw_2.ouw(builder);

                        ryl.ouw requestBuilder = new ryl.ouw();

                        long length = task.lh.length();
                        int rangeEnd = task.ouw.lh();
                        boolean downloadAll = task.ouw.fkw();

                        int sizeLimit = task.ouw.vt();

                        // an open-ended range is requested unless a smaller limit applies
                        boolean openEnded = true;

                        // The range end defaults to lh(). A positive vt() below yu() replaces it
                        // and makes the range bounded unless fkw() is set. With no positive vt(),
                        // only fkw() decides. Example: length 1000, lh() 4000, vt() 3000, yu()
                        // 10000, fkw() false gives "bytes=1000-3000". With vt() 20000 the request
                        // is "bytes=1000-".
                        if (sizeLimit > 0) {
                            if (sizeLimit < task.ouw.yu()) {
                                openEnded = downloadAll;
                                rangeEnd = sizeLimit;
                            }
                        } else {
                            openEnded = downloadAll;
                        }

                        requestBuilder.pno = "videoPreload";
                        requestBuilder.ra_3 = 6;

                        if (openEnded) {

                            // The range starts at the current length of task.lh, so the request
                            // resumes after the bytes already stored.
                            requestBuilder.ouw("RANGE", "bytes=" + length + "-").ouw(
                                    task.ouw.pno()).ouw("GET", (mwh) null).ouw();

                        } else {

                            String url = task.ouw.pno();

                            requestBuilder.ouw("RANGE", "bytes=" + length + "-" + rangeEnd).ouw(
                                    url).ouw("GET", (mwh) null).ouw();

                        }

                        ryl request = requestBuilder.ouw();

                        // The response handler receives the same start offset used in the RANGE
                        // header, so it can place the received bytes after the existing data.
                        client.ouw(request).ouw(new vt$1(task, length));

                    }

                }

                // For a newly created task this logs the cache size a second time, after the first
                // log at registration.
                UStringsKt.vt("VideoFileManager", "preloadVideo:  cache size = ",
                        Integer.valueOf(item.lh()), item.bly());

            } else if (UStringsKt.ouw) {
                UStringsKt.vt("Logger", " url\u3001dir and hash is must property   in VideoInfoModel");
            }
        }

        if (UStringsKt.ouw) {
            UStringsKt.vt("Logger", "Exec clear video cache-- Pre");
        }

        // Runs after the lock is released and on every call, including a null item; nothing
        // happens while Data$Companion.fkw is null.
        com.bykv.vk.openvk.ouw.ouw.ouw.ouw.vt videoCache = Data$Companion.fkw;

        if (videoCache != null) {
            ((com.bykv.vk.openvk.ouw.ouw.vt.ouw.ouw.ouw) videoCache).yu();
        }
    }

    public AutoMigration_19_20(int kind) {
    }
}
