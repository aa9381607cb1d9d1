/*
 * Shows a game's description in a TextView inside a LinearLayout. Every constructor calls initUI,
 * which inflates the layout into this view, binds the TextView, then fills in the text. Only the
 * constructor that takes a GameDetailBean sets the data before that point, so instances built from
 * XML attributes show no text.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameDetailBean;

public class DetailSynopsisLayout extends LinearLayout {
    @BindView(R.id.expandable_text)
    TextView expandableText;
    private GameDetailBean gameDetailBean;
    private int height;
    int index = 0;

    public DetailSynopsisLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initUI();
    }

    public DetailSynopsisLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initUI();
    }

    /**
     * The bean is stored before initUI runs because setupUI reads it during construction.
     */
    public DetailSynopsisLayout(Context context, GameDetailBean data) {
        super(context);
        this.gameDetailBean = data;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_detail_note, this, true);
        // Binding has to follow inflation, because expandable_text exists only once the layout is
        // attached to this view.
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        GameDetailBean detail = this.gameDetailBean;
        if (detail != null) {
            this.expandableText.setText(detail.getData().getGame_info().getDisc());
        }
    }

    private void measureHeight() {
    }
}
