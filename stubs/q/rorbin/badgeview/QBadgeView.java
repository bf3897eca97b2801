// Stand-in for BadgeView's QBadgeView: written from this project's callers (FragmentMe,
// VenderMeFragment), which create it with new QBadgeView(context) and later call hide(true).
// A small red TextView badge; hide fades it out (animate) or removes it at once.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class QBadgeView extends TextView {

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackground(background);
    }

    /**
     * Fades out here; BadgeView's hide(true) plays a burst animation instead.
     */
    public void hide(boolean animate) {
        if (animate && getVisibility() == VISIBLE && isAttachedToWindow()) {
            animate().alpha(0f).setDuration(200).withEndAction(() -> {
                setVisibility(View.GONE);
                setAlpha(1f);
            });
        } else {
            setVisibility(View.GONE);
        }
    }
}
