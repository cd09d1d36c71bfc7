// Stand-in for EmojiconGridView of the emojicon library (github.ankushsachdeva.emojicon), which is
// not served here. Only its click listener is used; the stand-in's EmojiconsPopup calls it.
package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconGridView {
    private EmojiconGridView() {
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
