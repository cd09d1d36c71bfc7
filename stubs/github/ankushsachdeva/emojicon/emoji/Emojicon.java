// Stand-in for Emojicon of the emojicon library (github.ankushsachdeva.emojicon), which is not
// served here: one emoji, as the text it types.
package github.ankushsachdeva.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
