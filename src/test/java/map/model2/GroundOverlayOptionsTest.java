/*
 * Writes GroundOverlayOptions with non-default stroke width, z-index, duration and visibility to a
 * Parcel, reads them back through CREATOR and compares each field.
 */
package map.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ground overlay options come back from a parcel with every field they were written with. */
@RunWith(RobolectricTestRunner.class)
public class GroundOverlayOptionsTest {
    @Test
    public void aParcelRoundTripKeepsTheTrailingFieldsAndReadsToTheEnd() {
        GroundOverlayOptions options = new GroundOverlayOptions().setStrokeWidth(3f);
        options.zIndex = 5;
        options.duration = 500;
        options.visible = false;
        Parcel parcel = Parcel.obtain();
        options.writeToParcel(parcel, 0);
        // An int written after the options must be the next value read, which holds only if
        // createFromParcel consumes exactly what writeToParcel wrote.
        parcel.writeInt(42);
        // Rewinds so CREATOR starts at the first written byte.
        parcel.setDataPosition(0);
        GroundOverlayOptions read = GroundOverlayOptions.CREATOR.createFromParcel(parcel);
        assertEquals(3f, read.strokeWidth, 0f);
        assertEquals(5, read.zIndex);
        assertEquals(500, read.duration);
        assertFalse(read.visible);
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }
}
