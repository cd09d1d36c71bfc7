// Stand-in for EmojiconsPopup of the emojicon library (github.ankushsachdeva.emojicon), which is
// not served here. A popup over the bottom of the given view with a row of emoji and a backspace:
// a tap on an emoji reaches the OnEmojiconClickedListener with that Emojicon, the backspace its
// own listener. The soft-keyboard listener hears when the system keyboard opens or closes.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconsPopup extends PopupWindow {
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D",
            "\uD83D\uDE09", "\uD83D\uDE22", "\uD83D\uDC4D", "\u2764\uFE0F"
    };

    private final View rootView;
    private boolean isOpened = false;
    private EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;
    private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;

    public EmojiconsPopup(View rootView, Context mContext) {
        super(mContext);
        this.rootView = rootView;
        LinearLayout row = new LinearLayout(mContext);
        row.setBackgroundColor(Color.WHITE);
        for (String emoji : EMOJI) {
            TextView key = new TextView(mContext);
            key.setText(emoji);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            key.setTextColor(Color.BLACK);
            key.setGravity(Gravity.CENTER);
            key.setOnClickListener(v -> {
                if (onEmojiconClickedListener != null) onEmojiconClickedListener.onEmojiconClicked(new Emojicon(emoji));
            });
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        ImageView backspace = new ImageView(mContext);
        backspace.setImageResource(android.R.drawable.ic_input_delete);
        backspace.setContentDescription("Backspace");
        backspace.setOnClickListener(v -> {
            if (onEmojiconBackspaceClickedListener != null) onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
        });
        row.addView(backspace, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        setContentView(row);
    }

    /**
     * Sizes the popup to the root view (the whole width; its height, or the row's own height while
     * it has none) and from then on watches the system keyboard: more than 100 px of the window
     * hidden at the bottom means it is open.
     */
    public void setSizeForSoftKeyboard() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(rootView.getHeight() > 0 ? rootView.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int keyBoardHeight = rootView.getRootView().getHeight() - r.bottom;
            if (keyBoardHeight > 100 && !isOpened) {
                isOpened = true;
                if (onSoftKeyboardOpenCloseListener != null) onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyBoardHeight);
            } else if (keyBoardHeight <= 100 && isOpened) {
                isOpened = false;
                if (onSoftKeyboardOpenCloseListener != null) onSoftKeyboardOpenCloseListener.onKeyboardClose();
            }
        });
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        onEmojiconClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        onEmojiconBackspaceClickedListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        onSoftKeyboardOpenCloseListener = listener;
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }
}
