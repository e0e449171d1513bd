/*
 * Tests the trending screen. The home tile opens WrapActivity hosting TrendingFragment, which
 * loads plants over HTTP through the shared client in HttpRequests and lists them in a grid. open
 * waits until loading ends and returns every model in the adapter, visible or not; row gives the
 * first bound row. Favourite marks come from PlantDataStore, shared through the application
 * context. One test routes the client's HTTPS through a local proxy so that a single request
 * fails.
 */
package com.app.ui.main.trending;

import static com.app.ui.main.search.SearchFragmentTest.answer;
import static com.app.ui.main.search.SearchFragmentTest.icon;
import static com.app.ui.main.search.SearchFragmentTest.plant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.data.models.PlantData;
import com.app.ui.main.MainActivity;
import com.app.ui.main.WrapActivity;
import com.app.ui.main.adapter.ItemTrendding;
import com.app.ui.main.plantDetail.PlantDetailActivity;
import com.flower.plant.identification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import unnamed.HttpRequests;
import unnamed.PlantDataStore;

@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {
    private final PlantDataStore store = new PlantDataStore(RuntimeEnvironment.getApplication());
    private WrapActivity wrap;
    private TrendingFragment trending;

    /** Opens Trending from the home screen's tile; the plants listed. */
    private List<PlantData> open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.generate_layout).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        wrap = Robolectric.buildActivity(WrapActivity.class, intent).setup().get();
        trending = (TrendingFragment) wrap.getSupportFragmentManager().findFragmentById(R.id.container);
        View loading = trending.getView().findViewById(R.id.pb_loading);
        // Polls the same way as submit in the search tests, up to 200 rounds of 50 ms.
        for (int i = 0; i < 200 && loading.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.GONE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        List<PlantData> plants = new ArrayList<>();
        // The adapter may hold other item types; only ItemTrendding models are collected.
        for (Object item : trending.adapter.getCurrentItems()) {
            if (item instanceof ItemTrendding) plants.add(((ItemTrendding) item).getModel());
        }
        return plants;
    }

    /** The first row on screen. */
    private ItemTrendding.ViewHolder row() {
        RecyclerView list = trending.getRecyclerView();
        // Returns null if position 0 has no bound holder yet.
        return (ItemTrendding.ViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void listHoldsEachPlantOnceWithItsFavouriteMark() throws Exception {
        // The odd-numbered ids are stored as favourites before the screen opens.
        for (String id : new String[]{"p01", "p03", "p05", "p07", "p09", "p11"}) store.insert(plant(id));
        Set<String> ids = new HashSet<>();
        for (PlantData plant : open()) {
            // Set.add returns false for a repeat, so a plant listed twice fails with its id.
            assertTrue(plant.getId(), ids.add(plant.getId()));
            // The number after "p" decides the expected type: "p07" gives 7, odd, so 1; "p04"
            // gives 4, even, so -1, the type expected for plants not stored.
            assertEquals(Integer.parseInt(plant.getId().substring(1)) % 2 == 1 ? 1 : -1, plant.getType());
        }
        assertTrue(ids.toString(), ids.size() > 6); // more than one answer holds
        RecyclerView list = trending.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemTrendding.ViewHolder row = (ItemTrendding.ViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // The row's adapter position maps it back to its model, so its name and heart are
            // checked against that plant.
            PlantData plant = ((ItemTrendding) trending.adapter.getItem(row.getBindingAdapterPosition())).getModel();
            assertEquals(plant.getTitle(), row.tvName.getText().toString());
            assertEquals(plant.getType() == 1 ? R.drawable.ic_favorite : R.drawable.ic_nofavorite, icon(row.imgLike));
        }
        // Integer division makes the expected span 2.
        assertEquals(320 / 120, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Finishing and reopening at once must still yield plants rather than an empty list.
        wrap.finish();
        assertFalse(open().isEmpty()); // opened again at once
    }

    /**
     * Through a local HTTPS proxy that drops the first tunnel asked of it and joins the others to the
     * stand-in server, so the first of Trending's requests fails.
     */
    @Test
    public void oneFailingRequestStillGivesTheOthersPlants() throws Exception {
        AtomicInteger tunnels = new AtomicInteger();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the proxy local.
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    // Loops until closing the server socket at the end of the try makes accept
                    // throw.
                    while (true) {
                        Socket client = proxy.accept();
                        BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                        while (!request.readLine().isEmpty()) ; // CONNECT host:443 and its headers
                        // Only the first tunnel is dropped, closed without any reply, so exactly
                        // one request fails.
                        if (tunnels.getAndIncrement() == 0) {
                            client.close();
                            continue;
                        }
                        Socket server = new Socket(InetAddress.getLoopbackAddress(), 443);
                        // The 200 reply tells the client the tunnel is open. From then on bytes
                        // pass through unchanged, and TLS runs between the client and whatever
                        // listens on loopback port 443.
                        client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
                        // One thread per direction, so each side can send while the other is
                        // waiting.
                        pipe(server, client);
                        pipe(client, server);
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();
            idleConnections().evictAll(); // pooled connections would not take the proxy
            // The client picks these properties up through the default proxy selector, and only
            // for new connections.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            assertFalse(open().isEmpty());
            assertTrue(tunnels.get() >= 2); // the dropped one and one the requests went through
        } finally {
            // Clearing the properties and evicting tunnelled connections keeps later tests from
            // going through a proxy that is already closed.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            idleConnections().evictAll();
        }
    }

    /** The app's HTTP client's pool. */
    private static ConnectionPool idleConnections() throws Exception {
        // client is a static field of HttpRequests, so it is read with a null target after lifting
        // access checks.
        Field client = HttpRequests.class.getDeclaredField("client");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(null)).connectionPool();
    }

    private static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try {
                // transferTo copies until end of stream or an error, so each direction ends on its
                // own when either socket closes.
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException closed) {
                // either side hung up
            }
        }).start();
    }

    @Test
    public void tapOpensDetailWithThePlant() throws Exception {
        open();
        // The adapter's first item is expected to be the plant the first row shows.
        PlantData plant = ((ItemTrendding) trending.adapter.getItem(0)).getModel();
        row().itemView.performClick();
        Intent detail = shadowOf(wrap).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(plant.getTitle(), new Gson().fromJson(detail.getStringExtra("plant_data"), PlantData.class).getTitle());
    }

    @Test
    public void likeAddsAndConfirmRemoves() throws Exception {
        String id = open().get(0).getId();
        row().imgLike.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(store.find(id, 1));
        assertEquals(R.drawable.ic_favorite, icon(row().imgLike));
        row().imgLike.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing from this list asks under the delete_title_disease title, unlike the search and
        // detail screens.
        answer(R.string.delete_title_disease, DialogInterface.BUTTON_POSITIVE);
        assertNull(store.find(id, 1));
        assertEquals(R.drawable.ic_nofavorite, icon(row().imgLike));
    }
}
