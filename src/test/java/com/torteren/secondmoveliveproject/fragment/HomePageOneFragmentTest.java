/*
 * Drives the home tab of MainActivity under Robolectric against the app's HTTP backend. It covers
 * the banner and notice marquee, the nearby-user rows and where their taps lead, and the location
 * flow, which uses a shadowed Geocoder that answers one city for any fix. It also covers entering
 * the emotion expert's room, including the offline toast and the password dialog, the category
 * tabs' room lists, and the return to login once the stored token stops working. Each test creates
 * its users first and then calls home(), which waits for the IM login before handing back the
 * fragment.
 */
package com.torteren.secondmoveliveproject.fragment;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.clearRows;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.completedUser;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.dialogWith;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.profile;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.row;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.rows;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.started;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.tab;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity;
import com.torteren.secondmoveliveproject.activity.login.LoginActivity;
import com.torteren.secondmoveliveproject.activity.message.SystemMessageActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registers CityGeocoder as the Geocoder shadow for every test in this class, so reverse geocoding
 * answers locally and always with the same city.
 */
@Config(shadows = HomePageOneFragmentTest.CityGeocoder.class)
public class HomePageOneFragmentTest extends AppTest {

    /** Reverse geocoding answers Hangzhou. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Reports a geocoder as available to any caller that checks before geocoding.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the max count and always returns one address whose locality
         * is 杭州市, the text the location test waits for.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    /**
     * Builds and sets up a fresh MainActivity, then waits until the IM manager's login user equals
     * the user's tengxuncode as a string, so every check runs after that user's IM login. The user
     * must be the one the activity logs in with, or the wait is never met; tab() then finds the
     * HomePageOneFragment instance.
     */
    private static HomePageOneFragment home(UserDataBean user) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String me = String.valueOf(user.getTengxuncode());
        waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser()));
        return tab(main, HomePageOneFragment.class);
    }

    /**
     * The ten neighbours are made before the user, so with the newest first the user's own row is
     * index 0 and 邻居9 is index 1.
     */
    @Test
    public void bannerNoticesAndNearbyRowsOpenThePersonalPageOrTheChat() throws Exception {
        for (int i = 0; i < 10; i++) completedUser("邻居" + i);
        clearRows();
        UserDataBean user = completedUser("我");
        HomePageOneFragment home = home(user);
        // Both the nearby list and the marquee fill in asynchronously, so the test waits for 10
        // rows and 3 notices together before checking either.
        waitFor(() -> home.recy_viewFans.getAdapter().getItemCount() == 10 && home.marqueeView.getNotices().size() == 3);
        // The banner's page count is read from the ViewPager that XBanner holds as its first
        // child.
        assertEquals(3, ((ViewPager) home.xBanner.getChildAt(0)).getAdapter().getCount());
        assertEquals("欢迎来到本应用，文明交友，远离诈骗", home.marqueeView.getNotices().get(2).toString());
        // Dropping the first notice leaves 2, so the count of 3 waited for after the refresh can
        // only come from the reloaded notices.
        home.marqueeView.getNotices().remove(0);
        home.smartrefreshlayout.autoRefresh(); // the notices come again in place of the old ones
        waitFor(() -> home.marqueeView.getNotices().size() == 3);
        // A GONE state layout means no empty or error state covers the list after the refresh.
        assertEquals(View.GONE, home.stateLayout.getVisibility());

        click(row(home.recy_viewFans, 0).findViewById(R.id.ll_jinruZhuye)); // newest first: the user's own row
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("self", intent.getStringExtra("isSelfOrOther"));
        // Row 1 is 邻居9, the newest neighbour, because the own row comes first.
        View neighbour = row(home.recy_viewFans, 1);
        assertEquals("邻居9", text(neighbour.findViewById(R.id.tv_name_fj)));
        click(neighbour.findViewById(R.id.head_image_fujin));
        intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("other", intent.getStringExtra("isSelfOrOther"));
        // 邻居9 was created just before the user, so its id is one lower; a user with id 42 expects
        // "41".
        assertEquals(String.valueOf(user.getUserId() - 1), intent.getStringExtra("userid"));
        click(neighbour.findViewById(R.id.rl_chatLL));
        intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The chat screen gets its ChatInfo as the Serializable extra "chatInfo", named after the
        // tapped neighbour.
        ChatInfo chat = (ChatInfo) intent.getSerializableExtra("chatInfo");
        assertEquals("邻居9", chat.getChatName());
    }

    /**
     * The first launch has no location permission and must show 未知. The second launch gets the
     * permission and a GPS fix, and must show the geocoded city and store the address and
     * coordinates in the server profile.
     */
    @Test
    public void locationUpdatesTheServerAndShowsTheCityOrUnknown() throws Exception {
        UserDataBean user = completedUser("定位");
        HomePageOneFragment home = home(user); // no location permission: the stand-in reports an error
        waitFor(() -> "未知".equals(home.tv_address.getText().toString()));

        // Permission and last known fix are set before the second home(), so only the new activity
        // can read them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        HomePageOneFragment again = home(user);
        // Waits on both the label and the server profile, because the upload and the label update
        // can finish in either order.
        waitFor(() -> "杭州市".equals(again.tv_address.getText().toString()) && "杭州市".equals(profile(user).getString("address")));
        // The coordinates come back as the exact strings "30.27" and "120.15", so no rounding or
        // reformatting may happen on the way.
        assertEquals("30.27", profile(user).getString("lat"));
        assertEquals("120.15", profile(user).getString("lon"));
    }

    /**
     * Switches the expert's room through the backend's test endpoint three times: room 3 offline,
     * room 1 live, then room 5 with a password.
     */
    @Test
    public void emotionExpertRoomOfflineLiveAndItsPasswordDialog() throws Exception {
        UserDataBean user = completedUser("听众");
        HomePageOneFragment home = home(user);
        try {
            post("_standin/emotionexpert", "roomid", "3"); // offline
            click(home.getView().findViewById(R.id.rl_OnliveView));
            waitForToast("主播不在线");
            assertEquals(View.GONE, home.tv_isOnline.getVisibility());

            post("_standin/emotionexpert", "roomid", "1");
            click(home.getView().findViewById(R.id.rl_OnliveView));
            // The launch follows a server reply, so the test peeks until an intent appears;
            // peeking does not consume it, so the next line still gets it.
            waitFor(() -> shadowOf(home.getActivity()).peekNextStartedActivity() != null);
            Intent room = shadowOf(home.getActivity()).getNextStartedActivity();
            assertEquals(VoiceRoomNewAudienceActivity.class.getName(), room.getComponent().getClassName());
            assertEquals("1", room.getStringExtra("userRoomId"));
            assertEquals("900001", room.getStringExtra("tengxunCode"));
            assertEquals(View.VISIBLE, home.tv_isOnline.getVisibility());

            post("_standin/emotionexpert", "roomid", "5"); // password 1234, which only the server knows
            // The expert reply carries no roompass, so the dialog cannot check the password on the
            // device and must ask the server.
            assertFalse(new JSONObject(post("app/home/getEmotionExpert", "token", user.getToken())).getJSONObject("data").has("roompass"));
            click(home.getView().findViewById(R.id.rl_isOnline));
            Dialog dialog = dialogWith(R.id.et_RoomPass);
            EditText pass = dialog.findViewById(R.id.et_RoomPass);
            // An empty field is rejected at once, so the toast is read without waiting.
            click(dialog.findViewById(R.id.tv_queding));
            assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
            pass.setText("9999");
            click(dialog.findViewById(R.id.tv_queding));
            // A wrong password gives a toast after the server answers, clears the field and starts
            // no activity.
            waitForToast("密码错误");
            assertEquals("", pass.getText().toString());
            assertEquals(null, started(home.getActivity()));
            pass.setText("1234");
            click(dialog.findViewById(R.id.tv_queding));
            // With 1234 the room launch again follows a server reply, so the test peeks until the
            // intent exists; the dialog must be dismissed after the launch.
            waitFor(() -> shadowOf(home.getActivity()).peekNextStartedActivity() != null);
            assertEquals("5", shadowOf(home.getActivity()).getNextStartedActivity().getStringExtra("userRoomId"));
            assertTrue(!dialog.isShowing());
        } finally {
            post("_standin/emotionexpert", "roomid", "1");
        }
    }

    /**
     * The system button opens its screen at once. The category tabs load later, four of them, with
     * two rooms under the friends tab and one voice room under the singing tab.
     */
    @Test
    public void categoryTabsListTheirRoomsAndTheSystemButton() throws Exception {
        HomePageOneFragment home = home(completedUser("分类"));
        click(home.getView().findViewById(R.id.btn_syatemGG));
        assertEquals(SystemMessageActivity.class.getName(), started(home.getActivity()));

        // mAdapter is null until the categories arrive, so the wait checks it before reading its
        // count.
        waitFor(() -> home.mAdapter != null && home.mAdapter.getCount() == 4);
        RoomLiveTypeFragment friends = (RoomLiveTypeFragment) home.mAdapter.getItem(1); // 交友
        // Each category page builds its list lazily, so the wait guards against a null
        // recy_videolive as well as a short count.
        waitFor(() -> friends.recy_videolive != null && friends.recy_videolive.getAdapter().getItemCount() == 2);
        View first = row(friends.recy_videolive, 0);
        assertEquals("周末交友派对", text(first.findViewById(R.id.tv_VideoRoomName)));
        click(first.findViewById(R.id.rl_videoItem));
        Intent room = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(VoiceRoomNewAudienceActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("2", room.getStringExtra("userRoomId"));
        RoomLiveTypeFragment singing = (RoomLiveTypeFragment) home.mAdapter.getItem(3); // 唱歌: one voice room
        waitFor(() -> singing.recy_videolive != null && singing.recy_videolive.getAdapter().getItemCount() == 1);
    }

    @Test
    public void expiredLoginGoesBackToTheLoginScreen() throws Exception {
        UserDataBean user = completedUser("过期");
        // Logging in again with the user's password gets a new token from the server, which leaves
        // the token the app holds no longer accepted.
        post("app/login/login", "loginname", user.getLoginname(), "password", "secret1"); // logged in elsewhere
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity answers the rejected token by deleting the stored user row and starting
        // LoginActivity.
        waitFor(() -> rows().isEmpty());
        assertEquals(LoginActivity.class.getName(), started(main));
    }
}
