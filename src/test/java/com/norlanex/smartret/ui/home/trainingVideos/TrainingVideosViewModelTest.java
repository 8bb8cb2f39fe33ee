/*
 * Runs two TrainingVideosViewModel instances in turn through syncVideos. The first gets the two
 * videos from the server, and afterwards the "youtube" prefs flag reads false. The second
 * instance, started after that, must still publish the list with its second link intact.
 */
package com.norlanex.smartret.ui.home.trainingVideos;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.model.YoutubeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrainingVideosViewModelTest {

    @Test
    public void videosComeFromTheServerOnceAndThenFromTheirCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        TrainingVideosViewModel fromServer = new TrainingVideosViewModel(app);
        fromServer.syncVideos(PrefsManager.getInstance());
        // The load finishes asynchronously, so the test polls the LiveData until a value arrives.
        await(() -> fromServer.getYoutubeLiveData().getValue() != null);
        YoutubeModel videos = fromServer.getYoutubeLiveData().getValue();
        assertEquals(2, videos.getYoutubeDetails().size());
        assertEquals("Activating a new connection", videos.getYoutubeDetails().get(0).getTitle());
        // Kept in the "youtube" file, so the flag no longer asks for a sync.
        assertFalse(PrefsManager.getInstance().getBoolean("youtube", true));

        // A fresh instance shares no LiveData with the first, so its list must come from what the
        // first sync kept.
        TrainingVideosViewModel fromCache = new TrainingVideosViewModel(app);
        fromCache.syncVideos(PrefsManager.getInstance());
        await(() -> fromCache.getYoutubeLiveData().getValue() != null);
        assertEquals("https://youtu.be/bbbbbbbbbbb", fromCache.getYoutubeLiveData().getValue().getYoutubeDetails().get(1).getLink());
    }
}
