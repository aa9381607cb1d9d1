/*
 * Each animateX call queues its holder, with a type code, in two parallel lists and returns true,
 * so RecyclerView later calls runPendingAnimations. That call drains the queue, dispatching the
 * matching finish for each entry and then dispatchAnimationsFinished. endAnimation and
 * endAnimations drain all or part of the queue early. Every add and remove touches both lists at
 * the same index, so pendingHolders.get(i) always pairs with pendingTypes.get(i).
 */
package com.cysavia.huosuapp.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * An item animator that animates nothing: added, removed, moved and changed items take their
 * final state at once, and a changed item is rebound in its own holder, so refreshed rows do not
 * flash or slide. The finish of each item is reported when RecyclerView runs the pending
 * animations, after its layout pass, as with a real animator.
 */
public class RecyclerViewNoAnimator extends SimpleItemAnimator {
    /**
     * These codes are stored in pendingTypes and mapped back to a dispatch call by finish.
     */
    private static final int REMOVE = 0;
    private static final int ADD = 1;
    private static final int MOVE = 2;
    private static final int CHANGE_OLD = 3;
    private static final int CHANGE_NEW = 4;

    private final List<RecyclerView.ViewHolder> pendingHolders = new ArrayList<>();
    private final List<Integer> pendingTypes = new ArrayList<>();

    public RecyclerViewNoAnimator() {
        // Disabling change animations on a SimpleItemAnimator lets RecyclerView rebind a changed
        // item in its existing holder, so animateChange usually gets the same holder as both old
        // and new.
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        addPending(holder, REMOVE);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        addPending(holder, ADD);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        addPending(holder, MOVE);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        addPending(oldHolder, CHANGE_OLD);
        // When the old and new holder are the same, only the old-side entry is queued, so that
        // holder's change finish is dispatched once.
        if (newHolder != null && newHolder != oldHolder) {
            addPending(newHolder, CHANGE_NEW);
        }
        return true;
    }

    @Override
    public void runPendingAnimations() {
        endAnimations();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        int index;
        // A holder can be queued more than once, for example as a move and as a change, so the
        // loop repeats until none is left. pendingTypes.remove(index) is the remove-by-position
        // overload, which keeps the two lists aligned.
        while ((index = pendingHolders.indexOf(item)) >= 0) {
            pendingHolders.remove(index);
            finish(item, pendingTypes.remove(index));
        }
        // The all-finished signal is sent only once nothing remains queued.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        while (!pendingHolders.isEmpty()) {
            // Entries are taken from the front, so the finishes fire in the order they were
            // queued.
            RecyclerView.ViewHolder holder = pendingHolders.remove(0);
            finish(holder, pendingTypes.remove(0));
        }
        // This is sent even when the queue was already empty.
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingHolders.isEmpty();
    }

    private void addPending(RecyclerView.ViewHolder holder, int type) {
        pendingHolders.add(holder);
        pendingTypes.add(type);
    }

    /**
     * CHANGE_NEW falls to default. The boolean tells RecyclerView whether the finished holder is
     * the old or the new side of a change.
     */
    private void finish(RecyclerView.ViewHolder holder, int type) {
        switch (type) {
            case REMOVE:
                dispatchRemoveFinished(holder);
                break;
            case ADD:
                dispatchAddFinished(holder);
                break;
            case MOVE:
                dispatchMoveFinished(holder);
                break;
            case CHANGE_OLD:
                dispatchChangeFinished(holder, true);
                break;
            default:
                dispatchChangeFinished(holder, false);
                break;
        }
    }
}
