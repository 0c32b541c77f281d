/*
 * Holds an item's fixed id, position and ViewModel, plus a SparseArray of per-key state objects
 * that callers may fill.
 */
package app.download.state;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

public class ItemState
{

    /**
     * Position 0 and no ViewModel.
     */
    public ItemState(int i)
    {
        this(i, 0, null);
    }

    public SparseArray<Object> getStates()
    {
        return states;
    }

    public int getId()
    {
        return id;
    }

    public ViewModel getViewModel()
    {
        return viewModel;
    }

    public int getPosition()
    {
        return position;
    }

    public ItemState(int id_, int position_, ViewModel viewModel_)
    {
        id = id_;
        position = position_;
        viewModel = viewModel_;
    }

    public final int           id;
    public final int           position;
    public final ViewModel viewModel;
    /**
     * getStates returns this same array, so edits made through it stay with the item.
     */
    public final SparseArray<Object> states = new SparseArray<>();
}
