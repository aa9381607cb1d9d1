package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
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
import com.cysavia.huosuapp.util.HandleBackInterface;

/**
 * The main screen: a bottom bar of tabs, each showing one of the top-level fragments. The type
 * that start() is given picks the tab it shows.
 */
public class MainActivity extends MyBaseActivity {

    private static final String[] TAB_TITLES = {"云游戏"};

    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];
    private LinearLayout tabBar;
    private int current = -1;

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("type", type);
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
                    showTab(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showTab(typeOf(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTab(typeOf(intent));
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = current >= 0 ? fragments[current] : null;
        if (!(fragment instanceof HandleBackInterface) || !((HandleBackInterface) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    private static int typeOf(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        return type >= 0 && type < TAB_TITLES.length ? type : 0;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            default:
                return CloudFragment.getInstance(this);
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_main, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.colorPrimary : R.color.text_gray));
        }
        current = index;
    }
}
