/*
 * Robolectric tests of the drawing helpers: state-list images for views and radio buttons, and
 * bitmap and nine-patch loading from the class path or from assets. Four distinct ColorDrawables
 * let each assertion tell by identity which image a state list shows.
 */
package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.sp.sdk.utils.Decorator;
import com.sp.sdk.utils.ID;
import com.sp.sdk.utils.ResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingHelpersTest {

    /**
     * Robolectric's application, used as the context for every view.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Drawable enabled = new ColorDrawable(1);
    private final Drawable pressed = new ColorDrawable(2);
    private final Drawable notEnabled = new ColorDrawable(3);
    private final Drawable checked = new ColorDrawable(4);

    @Test
    public void threeImageStateListFollowsTheViewsState() {
        ImageView iv = new ImageView(app);
        Decorator.setImage(iv, enabled, pressed, notEnabled);
        // An enabled view with no other state flags shows the enabled image.
        assertSame(enabled, iv.getDrawable().getCurrent());
        iv.setPressed(true);
        assertSame(pressed, iv.getDrawable().getCurrent());
        iv.setPressed(false);
        iv.setEnabled(false);
        assertSame(notEnabled, iv.getDrawable().getCurrent());
        // Focused alone selects the pressed image, so focus shares that image.
        iv.getDrawable().setState(new int[]{android.R.attr.state_focused});
        assertSame(pressed, iv.getDrawable().getCurrent());
    }

    @Test
    public void fourImageStateListShowsSelectedBeforePressed() {
        View v = new View(app);
        Decorator.setStateImage(v, enabled, pressed, notEnabled, checked);
        v.setPressed(true);
        assertSame(pressed, v.getBackground().getCurrent());
        // Selected outranks pressed, and disabled outranks both, as the next two checks show.
        v.setSelected(true);
        assertSame(checked, v.getBackground().getCurrent());
        v.setEnabled(false);
        assertSame(notEnabled, v.getBackground().getCurrent());
        Drawable list = Decorator.getStateListDrawable(enabled, pressed, notEnabled, checked);
        // Selected plus enabled still gives the checked image on a bare list.
        list.setState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled});
        assertSame(checked, list.getCurrent());
    }

    @Test
    public void radioIconIsRingWithDotOf27Dp() {
        RadioButton button = new RadioButton(app);
        Decorator.setStateImage(app, button);
        Drawable icon = button.getButtonDrawable();
        // Both dot checks read the current layer list, so the dot's colour must change with the
        // checked state.
        assertEquals(27, icon.getIntrinsicWidth());
        assertEquals(0xFFEAEEF2, dotColor(icon));
        button.setChecked(true);
        assertEquals(0xFF00B6F1, dotColor(icon));
    }

    private static int dotColor(Drawable icon) {
        LayerDrawable layers = (LayerDrawable) icon.getCurrent();
        // The first layer of each state must have colour 0; only the second layer's colour is
        // returned.
        assertEquals(0, ((GradientDrawable) layers.getDrawable(0)).getColor().getDefaultColor());
        return ((GradientDrawable) layers.getDrawable(1)).getColor().getDefaultColor();
    }

    @Test
    public void idCountsUpByOne() {
        int first = ID.next();
        assertEquals(first + 1, ID.next());
    }

    @Test
    public void bitmapFromClassPathOrAssetsAndNullWhenMissing() {
        // The 2-pixel test image must load both ways, and a missing name yields null rather than
        // an exception.
        assertEquals(2, ResourceLoader.getBitmapDrawable("sp_test.png").getIntrinsicWidth());
        assertEquals(2, ResourceLoader.getBitmapDrawableFromAssets(app, "sp_test.png").getIntrinsicWidth());
        assertNull(ResourceLoader.getBitmapDrawable("missing.png"));
        assertNull(ResourceLoader.getBitmapDrawableFromAssets(app, "missing.png"));
    }

    @Test
    public void ninePatchTakesPaddingFromItsGuides() {
        for (Drawable d : new Drawable[]{ResourceLoader.getNinePatchDrawable("sp_test.9.png"),
                ResourceLoader.getNinePatchDrawableFromAssets(app, "sp_test.9.png")}) {
            assertTrue(d instanceof NinePatchDrawable);
            assertEquals(3, d.getIntrinsicWidth());
            Rect padding = new Rect();
            d.getPadding(padding);
            // Both loaders must give the same inner width and the same padding taken from the
            // guides.
            assertEquals(new Rect(1, 1, 1, 0), padding);
        }
        assertNull(ResourceLoader.getNinePatchDrawable("missing.9.png"));
    }
}
