/*
 * Maps each game to a short code that Labels.setGameName uses to choose a labels file, so games
 * sharing a code share labels.
 */
package alredex.app;

public enum GameNames {

    TYPING_TETRIS("TT"),
    SHUFFLE_TYPING_TETRIS("TT"),
    SPEED_TYPING_TEST("TT"),
    SCHULTZ_TABLES("FR"),
    SCHULTZ_TABLES_CLICK("FR"),
    FIELD_OF_VIEW("FR"),
    TEXT_PRESENTER("FR"),
    PYRAMID_OF_WORDS("FR");

    private String gameName;

    private GameNames(String game) {
        this.gameName = game;
    }

    public String getGameName() {
        return gameName;
    }
}
