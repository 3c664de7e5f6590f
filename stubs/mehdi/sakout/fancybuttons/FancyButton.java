// Stand-in for the FancyButton library's mehdi.sakout.fancybuttons.FancyButton. Here a plain
// Button, usable from layout XML (text through android:text, as on any Button); the icon set by
// setIconResource is drawn left of the text.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int drawableResId) {
        setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }
}
