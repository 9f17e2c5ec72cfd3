/*
 * Gives every list item bottom, left and right offsets taken from a map of pixel values. The top
 * offset is never set, and a missing key gives 0.
 */
package client.mobile.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Space around each row of a list, in px, from the keys bottom_decoration, left_decoration and
 * right_decoration.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public HashMap<String, Integer> spaces;

    public SpaceItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space("bottom_decoration");
        outRect.left = space("left_decoration");
        outRect.right = space("right_decoration");
    }

    /**
     * A null value becomes 0 instead of failing to unbox. The map itself must not be null, or get
     * throws.
     */
    private int space(String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }
}
