/*
 * The app's main screen, with a bottom bar of tabs. onCreate builds one equal-width tab per title,
 * finds any tab fragments restored after a recreation and hides them, then shows the game tab and
 * after that the tab asked for by the intent. showTab hides the current fragment and either adds
 * the new one under the tag "tab"+index or shows it again, then recolours the bar; current records
 * which tab is on screen. The last tab only opens the user centre or the login. A new intent to a
 * running screen switches tabs through onNewIntent.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.ui.cloudgame.CloudFragment;
import com.cysavia.huosuapp.ui.dialog.AgreeDialog;
import com.cysavia.huosuapp.ui.fragment.CoverFragment;
import com.cysavia.huosuapp.ui.fragment.H5GamesFragment;
import com.cysavia.huosuapp.ui.game.GameFragment;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.ui.tiktok.TikTokFragment;
import com.cysavia.huosuapp.ui.welfare.WelfareFragment;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.HandleBackInterface;

/**
 * The main screen: a bottom bar of tabs, each showing one of the top-level fragments. The type
 * that start() is given picks the tab it shows.
 */
public class MainActivity extends MyBaseActivity {

    /**
     * A tab's index is its position in this array; the same index picks the fragment in
     * createFragment and is what the type passed to start selects.
     */
    private static final String[] TAB_TITLES = {"云游戏", "游戏", "H5", "福利", "发现", "视频", "我的"};
    /** The last tab is no page: it opens the user centre, or the login first. */
    private static final int TAB_USER = 6;
    /** Preferences of the start: whether the user has agreed to the user agreement. */
    public static final String PREFS_NAME = "main";
    public static final String KEY_AGREED = "agreed";

    /**
     * There is one slot per tab, but the slot at TAB_USER never holds a fragment, because that tab
     * never reaches showTab.
     */
    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];
    private LinearLayout tabBar;
    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("type", type);
        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already running is brought to the front
        // and receives onNewIntent instead of a new screen being created.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == TAB_USER) {
                        openUserCenter();
                    } else {
                        showTab(index);
                    }
                }
            });
            // A width of 0 with a weight of 1 gives every tab the same share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // After a recreation, the fragment manager already holds the tab fragments under "tab"+i.
        // Reusing them avoids adding copies, and hiding them is needed because current starts at
        // -1, so showTab would not hide them itself.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (fragments[i] != null) {
                restored.hide(fragments[i]);
            }
        }
        restored.commit();
        // The game tab asks for the open-app answer (isreal, red points, types) that every tab reads.
        showTab(1);
        // When the requested tab is also 1, this call returns at once because that tab is already
        // current.
        showTab(typeOf(getIntent()));
        showAgreement();
    }

    /** Until the user agrees to the user agreement, each start asks; not agreeing leaves the app. */
    private void showAgreement() {
        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once the agreement is accepted the flag is kept, so later starts skip the dialog.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return;
        }
        new AgreeDialog().showCommitDialog(this, new AgreeDialog.ConfirmDialogListener() {
            @Override
            public void ok() {
                prefs.edit().putBoolean(KEY_AGREED, true).apply();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the requested tab is already on screen, nothing changes.
        showTab(typeOf(intent));
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = current >= 0 ? fragments[current] : null;
        // A fragment that implements HandleBackInterface gets the back press first; when it
        // returns true, the screen stays.
        if (!(fragment instanceof HandleBackInterface) || !((HandleBackInterface) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    private static int typeOf(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        // Out-of-range types fall back to the first tab: for example 3 stays 3, while 6 (TAB_USER)
        // and -1 both become 0.
        return type >= 0 && type < TAB_USER ? type : 0;
    }

    /** The user centre and the login bring the user back to the tab they left. */
    private void openUserCenter() {
        if (AppLoginControl.isLogin()) {
            // The current tab index is passed along so that the user can be brought back to it.
            UserCenterActivity.start(this, current);
        } else {
            LoginActivity.start(this, current);
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new GameFragment();
            case 2:
                return H5GamesFragment.getInstance();
            case 3:
                return WelfareFragment.getInstance();
            case 4:
                return CoverFragment.getInstance();
            case 5:
                return new TikTokFragment();
            default:
                // The default branch covers index 0 and any other index not listed.
                return CloudFragment.getInstance(this);
        }
    }

    private void showTab(int index) {
        // Choosing the tab that is already shown starts no transaction and leaves the colours
        // unchanged.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // The tag matches the lookup in onCreate, which is how this fragment is found again
            // after a recreation.
            transaction.add(R.id.fl_main, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        // The chosen tab gets the primary colour and every other tab gets grey, including the user
        // tab, which never becomes current.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.colorPrimary : R.color.text_gray));
        }
        current = index;
    }
}
