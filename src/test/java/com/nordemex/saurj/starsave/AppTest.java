package com.nordemex.saurj.starsave;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.nordemex.saurj.starsave.model.AppDatabase;
import com.nordemex.saurj.starsave.model.InstaDAO;
import com.nordemex.saurj.starsave.model.InstaEntity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric. Room takes its reads and writes off the main thread and hands
 * LiveData values back through the main looper, so the helpers do the same.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    /** The app keeps one database; each test gets a new one in its own files. */
    @After
    public void closeDatabase() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
    }

    protected static InstaDAO dao() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).instaDao();
    }

    protected static void io(Runnable work) throws Exception {
        IO.submit(work).get();
    }

    /** Runs the main looper while background work goes on, until done holds or 5 s have passed. */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The first value that Room delivers. */
    @SuppressWarnings("unchecked")
    protected static <T> T value(LiveData<T> live) {
        Object[] delivered = new Object[1];
        Observer<T> observer = v -> delivered[0] = new Object[]{v};
        live.observeForever(observer);
        await(() -> delivered[0] != null);
        live.removeObserver(observer);
        return (T) ((Object[]) delivered[0])[0];
    }

    protected static InstaEntity entry(String uid, boolean isVideo, long dateCreated) {
        InstaEntity entity = new InstaEntity();
        entity.uid = uid;
        entity.url = "http://127.0.0.1/" + uid;
        entity.localUrl = "/sdcard/" + uid + ".mp4";
        entity.isVideo = isVideo;
        entity.ownerName = "owner " + uid;
        entity.duration = 2.5;
        entity.name = "name " + uid;
        entity.dateCreated = dateCreated;
        return entity;
    }
}
