/*
 * Connects a GameNoteAdapter.ViewHolder to the single TextView of its tag layout. The constructor
 * finds the view by id, and unbind clears it again.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GameNoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameNoteAdapter.ViewHolder target;

  public GameNoteAdapter$ViewHolder_ViewBinding(GameNoteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws unless iv_game_note exists in the layout and is a TextView.
    target.ivGameNote = Utils.findRequiredViewAsType(source, R.id.iv_game_note, "field 'ivGameNote'", TextView.class);
  }

  @Override
  public void unbind() {
    GameNoteAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameNote = null;
  }
}
