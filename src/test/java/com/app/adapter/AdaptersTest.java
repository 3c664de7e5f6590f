/*
 * Robolectric tests for the list adapters and RelatedFragment: each builds an adapter over
 * in-memory films or categories, attaches it to a RecyclerView in a bare FragmentActivity through
 * show, then reads the bound views or performs clicks and inspects the next started intent. idle
 * drains the main looper so binding and posted work finish before assertions. allowTaps resets
 * VideoAdapter's static start flag after every test so one test's setting does not carry into the
 * next.
 */
package com.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetra.ui.fragments.RelatedFragment;
import com.sysabex.onlinesmuviesfree.MovieDetailActivity;
import com.sysabex.onlinesmuviesfree.MovieListActivity;

import core.data.model.CategoryItem;
import core.data.model.MovieItem;
import core.data.model.QualityModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The adapters: rows bound from the app's data, and what a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * A fresh activity per test instance, created, started and resumed by setup(); every adapter
     * and intent in the test runs against it.
     */
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @After
    public void allowTaps() {
        // The flag is static on VideoAdapter, so its value would outlive this test; resetting it
        // to true after each one gives every test the same start.
        VideoAdapter.setCanStart(true);
    }

    @Test
    public void videoAdapterBindsTitleAndImageWithinDisplayCount() throws Exception {
        // Three films with ids "0" to "2", titles "Film 0" to "Film 2" and empty thumbnails.
        ArrayList<MovieItem> films = films(3);
        VideoAdapter adapter = new VideoAdapter(activity, films, "home", true);
        RecyclerView list = show(adapter);

        // Position 1 is the second film, so its title reads "Film 1".
        VideoAdapter.VideoViewHolder row = (VideoAdapter.VideoViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Film 1", row.text.getText().toString());
        // An empty thumbnail loads the bundled placeholder.
        for (int i = 0; i < 200 && row.image.getDrawable() == null; i++) {
            // Each round drains the main looper and then waits 25 ms, up to 200 rounds or about
            // five seconds, so an image that arrives later is still seen.
            idle();
            Thread.sleep(25);
        }
        assertNotNull(row.image.getDrawable());

        // With three films, a display count of 2 gives 2 rows and 15 gives 3: the test expects the
        // smaller of the count and the list size.
        adapter.setDisplayCount(2);
        assertEquals(2, adapter.getItemCount());
        adapter.setDisplayCount(15);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void videoTapStopsAtPackageNameCheck() {
        RecyclerView list = show(new VideoAdapter(activity, films(1), "search", true));
        // Clicks the row's view with that id; the test expects the tap to end without any activity
        // being started.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(2131362178).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adCallbacksOpenDetailWithTheEightExtras() {
        // The film handed to the callbacks is configured here, separately from the adapter's own
        // one-film list, so the expected extras come from this object.
        MovieItem film = films(1).get(0);
        film.setRating("7.5");
        film.setCountry("FR");
        film.setDescription("About");
        film.setDetail("2h");
        film.setYear("1999");
        VideoAdapter adapter = new VideoAdapter(activity, films(1), "home", true);
        // Two callbacks report onAdClosed and one onAdFailed; all three are expected to open the
        // detail screen, and the intents are read back in the order they were started.
        new HomeAdCallback(adapter, film).onAdClosed();
        new SearchAdCallback(adapter, film).onAdFailed();
        new RelatedAdCallback(adapter, film).onAdClosed();
        for (int i = 0; i < 3; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
            // Exactly eight extras; "unthum" is "" because films() gives every film an empty
            // thumbnail.
            assertEquals(8, intent.getExtras().size());
            assertEquals("0", intent.getStringExtra("unid"));
            assertEquals("Film 0", intent.getStringExtra("unmee"));
            assertEquals("", intent.getStringExtra("unthum"));
            assertEquals("2h", intent.getStringExtra("detum"));
            assertEquals("About", intent.getStringExtra("descun"));
            assertEquals("7.5", intent.getStringExtra("ratun"));
            assertEquals("FR", intent.getStringExtra("contun"));
            assertEquals("1999", intent.getStringExtra("yago"));
        }
    }

    @Test
    public void categoryAndGenreRowsOpenTheirMovieList() {
        // One category, id "12", title "Drama", with an empty image, shared by both adapters
        // below.
        CategoryItem category = new CategoryItem();
        category.setId("12");
        category.setTitle("Drama");
        category.setImage("");
        ArrayList<CategoryItem> data = new ArrayList<>(Arrays.asList(category));

        RecyclerView categories = show(new CategoryAdapter(activity, data, false));
        CategoryAdapter.ItemRowHolder row = (CategoryAdapter.ItemRowHolder) categories.findViewHolderForAdapterPosition(0);
        assertEquals("Drama", row.text.getText().toString());
        // Clicking the view with that id should open MovieListActivity with the category id as
        // "which" and its title as "title".
        row.itemView.findViewById(2131362468).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("which"));
        assertEquals("Drama", intent.getStringExtra("title"));

        RecyclerView genres = show(new GenreAdapter(activity, data, false));
        GenreAdapter.ItemRowHolder cast = (GenreAdapter.ItemRowHolder) genres.findViewHolderForAdapterPosition(0);
        assertEquals("Drama", cast.text.getText().toString());
        // The genre row is clicked through lytParent; its intent also carries "image", here "".
        cast.lytParent.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("which"));
        assertEquals("Drama", intent.getStringExtra("title"));
        assertEquals("", intent.getStringExtra("image"));
    }

    @Test
    public void qualityRowsRememberTheTappedRadioButton() {
        // Three empty rows; only the adapter's checked state is under test.
        List<QualityModel> qualities = Arrays.asList(new QualityModel(), new QualityModel(), new QualityModel());
        RecyclerView list = show(new QualityAdapter(qualities, activity));
        // Each tap rebinds every row, so only the last tapped one stays checked.
        radio(list, 0).performClick();
        // Draining the looper after each click lets the rebind finish before the next row is
        // looked up.
        idle();
        radio(list, 1).performClick();
        idle();
        // After clicking row 0 and then row 1, only row 1 stays checked.
        assertFalse(radio(list, 0).isChecked());
        assertTrue(radio(list, 1).isChecked());
        assertFalse(radio(list, 2).isChecked());
    }

    @Test
    public void relatedFragmentShowsAtMostFifteenFilmsInOneRow() {
        // The cast holds because the activity is built from FragmentActivity.
        FragmentActivity host = (FragmentActivity) activity;
        FrameLayout container = new FrameLayout(host);
        // The container takes android.R.id.custom so the transaction below has a view id to add
        // the fragment into.
        container.setId(android.R.id.custom);
        host.setContentView(container);
        RelatedFragment fragment = RelatedFragment.newInstance(films(20), false);
        RelatedFragment.newInstance(films(3), false); // another page's list leaves this one as it is
        // commitNow attaches the fragment at once, so its recyclerView exists for the assertions
        // that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();

        LinearLayoutManager row = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, row.getOrientation());
        // Twenty films were given and fifteen are expected: the row is capped at fifteen.
        assertEquals(15, fragment.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Builds count films with ids "0" to count-1, titles "Film i" and empty thumbnails; e.g.
     * films(2) gives ids "0" and "1".
     */
    private static ArrayList<MovieItem> films(int count) {
        ArrayList<MovieItem> films = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MovieItem item = new MovieItem();
            item.setId(String.valueOf(i));
            item.setTitle("Film " + i);
            item.setThumbnail("");
            films.add(item);
        }
        return films;
    }

    /**
     * Sets a vertical list as the activity's content and drains the looper so rows are laid out;
     * before that layout pass findViewHolderForAdapterPosition returns null.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
        return list;
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the selectionState button of the row at position; the row must already be laid out,
     * or the lookup yields null.
     */
    private static RadioButton radio(RecyclerView list, int position) {
        return ((QualityAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position)).selectionState;
    }
}
