/*
 * Supplies localized UI text and resource paths, where each constant's name is a key in an XML
 * properties file whose name is built from a game code and a language. Callers set the language
 * and game code through the static setters, then call init to load that file into a shared
 * Properties object; getLabel can be used only after that. getLabel drops everything up to a
 * marker from the stored value and, for constants whose names contain PATH, prefixes the active
 * resource manager's path prefix. All state is static, so one loaded file serves every constant at
 * once.
 */
package alredex.app;

import alredex.ui.commons.FrLogger;
import alredex.ui.commons.ResourceManagerFactory;
import alredex.ui.commons.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

/**
 * Constants act only as keys, because getLabel reads name(); renaming a constant changes which
 * property it looks up and whether the PATH prefix applies.
 */
public enum Labels {


    /**
     * The strings passed here are stored in texts, but getLabel reads only the loaded properties
     * file, so a change to a shown label has to be made in that file.
     */
    TWINREADER_APP("ui.AlreDex_EN",
            "ui.AlreDex_PL"),
    TEXT_PRESENTER_TITLE("ui.Text Presenter_EN",
            "ui.Prezenter Tekstu_PL"),
    INFO_TITLE("ui.Message_EN",
            "ui.Informacja_PL"),
    WORD_COUNT_LABEL("ui.Word count : _EN",
            "ui.Liczba słów : _PL"),
    TEST_TEXT_COUNT_LABEL("ui.Test text count : _EN",
            "ui.Ilość tekstów testowych : _PL"),
    FACTORY_OF_WORDS_PATH("mainFrame."
            + "/resources/commons/texts/en/WordsFactory.xml_EN",
            "mainFrame."
            + "/resources/commons/texts/pl/FabrykaSlow.xml_PL"),
    FACTORY_OF_TT_WORDS_PATH("speedTyping."
            + "/resources/typingtetris/texts/en/WordsFactory.xml_EN",
            "speedTyping."
            + "/resources/typingtetris/texts/pl/FabrykaSlow.xml_PL"),
    DEFAULT_WORDS_FACTORY("commons.The words has not been "
            + "properly initialized_EN",
            "commons.Słowa nie zostały poprawnie zainicjowane._PL"),
    HS_PLAYER("typingTetris.Player_EN",
            "typingTetris.Gracz_PL"),
    HS_RANK("typingTetris.Rank_EN",
            "typingTetris.Pozycja_PL"),
    HS_NICKNAME("typingTetris.Nick_EN",
            "typingTetris.Nick_PL"),
    HS_SCORE("typingTetris.Score_EN",
            "typingTetris.Wynik_PL"),
    HS_GAME_LEVEL("typingTetris.Level_EN",
            "typingTetris.Poziom_PL"),
    HS_CORRECT_CHARS_PER_MIN("typingTetris.Correct chars/min_EN",
            "typingTetris.Poprawne znaki/min_PL"),
    HS_CORRECT_WORDS_PER_MIN("typingTetris.Correct words/min_EN",
            "typingTetris.Poprawne słowa/min_PL"),
    HS_INCORRECT_CHARS_PER_MIN("typingTetris.Incorrect chars/min_EN",
            "typingTetris.Niepoprawne znaki/min_PL"),
    HS_INCORRECT_WORDS_PER_MIN("typingTetris.Incorrect words/min_EN",
            "typingTetris.Niepoprawne słowa/min_PL"),
    HS_CORRECT_CHARS("typingTetris.Correct chars_EN",
            "typingTetris.Poprawne znaki_PL"),
    HS_CORRECT_WORDS("typingTetris.Correct words_EN",
            "typingTetris.Poprawne słowa_PL"),
    HS_GAME_DATE("typingTetris.Game date_EN",
            "typingTetris.Data gry_PL"),
    PRESS_PLAY_LABEL("typingTetris.Press play to start_EN",
            "typingTetris.Naciśnij play aby zagrać_PL"),
    ENTER_NICK_LABEL("typingTetris.Enter your nickname_EN",
            "typingTetris.Podaj twój nick_PL"),
    HIGH_SCORE_LABEL("typingTetris.High score_EN",
            "typingTetris.Najlepsze wyniki_PL"),
    SCORE_LABEL("typingTetris.Score_EN",
            "typingTetris.Wynik_PL"),
    LEVEL_SLIDER_LABEL("typingTetris.Level_EN",
            "typingTetris.Poziom_PL"),
    TEXT_MODEL_BORDERS_TITLE("ui. Text_EN", "ui. Tekst_PL"),
    TEXT_IN_COLUMNS_RADIO_BUTTON("ui. in column(s)_EN", "ui. w kolumnach_PL"),
    TEXT_IN_CELL_RADIO_BUTTON("ui. in cell_EN", "ui. w komórce_PL"),
    DISPLAY_MODE_BORDERS_TITLE("ui. Display mode_EN", "ui. Tryb wyświetlania_PL"),
    DISPLAY_AROUND_WORD_RADIO_BUTTON("ui. word_EN", "ui. słowo_PL"),
    DISPLAY_AROUND_CELL_RADIO_BUTTON("ui. cell_EN", "ui. komórka_PL"),
    DEFAULT_SLIDER_LABEL("ui. Slider_EN", "ui. Suwak_PL"),
    READING_SPEED_SLIDER_LABEL("ui. Reading speed_EN", "ui. Prędkość czytania_PL"),
    COLUMN_WIDTH_SLIDER_LABEL("ui. Column width_EN", "ui. Szerokość kolumny_PL"),
    COLUMN_COUNT_SLIDER_LABEL("ui. Column count_EN", "ui. Ilość kolumn_PL"),
    FONT_SIZE_SLIDER_LABEL("ui. Font size_EN", "ui. Rozmiar czcionki_PL"),
    TEXT_FILE_PROBLEM_OCCURS_EXCEPTION("ui. Problem with text file occurs._EN",
            "ui. Wystąpił problem z plikiem tekstowym._PL"),
    IO_EXCEPTION_MESSAGE("ui. Problem with file occurs._EN",
            "ui. Wystąpił problem z plikiem._PL"),
    PROPERTIES_FILE_NOT_FOUND_EXCEPTION("configuration. Properties file not found._EN",
            "configuration. Nie znalezion pliku properties._PL"),
    PROPERTIES_FILE_PROBLEM_EXCEPTION("configuration. Problem with properties file occurs._EN",
            "configuration. Wystąpił problem z plikiem properties._PL"),
    SCREEN_SLIDER_STATE_CHANGED("controller.SCREEN_SLIDER_STATE_CHANGED_EN",
            "controller.SCREEN_SLIDER_STATE_CHANGED_PL"),
    STARTING_PLAYER_TEXT_PATH("mainFrame."
            + "/resources/texts/howToUseFR_EN.txt_EN",
            "mainFrame."
            + "/resources/texts/howToUseFR_PL.txt_PL"),

    PAUSED_DATA("speedTesterTable. \n\n\n\n\n"
            + "  ---  PAUSED --- _EN",
            "speedTesterTable. \n\n\n\n\n"
            + "  ---  PAUZA --- _PL"),
    USER_READING_TIME_LABEL("speedTesterResult. Reading time:_EN",
            "speedTesterResult. Czas czytania:_PL"),
    USER_READING_SPEED_WPM_LABEL("speedTesterResult. Reading speed (words per minute):_EN",
            "speedTesterResult. Prędkość czytania (słowa na minutę):_PL"),
    UESR_UNDERSTANDING_LABEL("speedTesterResult. Understanding:_EN",
            "speedTesterResult. Zrozumienie:_PL"),
    PERCENT("speedTesterResult.%_EN",
            "speedTesterResult.%_PL"),
    SECOND("speedTesterResult.s._EN",
            "speedTesterResult.s._PL"),
    DEFAULT_QUESTION("speedTesterResult."
            + "The generated file is invalid_EN",
            "speedTesterResult."
            + "Niewłaściwy plik._PL"),
    DEFAULT_ANSWER("speedTesterResult."
            + "The generated file is invalid_EN",
            "speedTesterResult."
            + "Niewłaściwy plik._PL"),
    DEFAULT_TEST_TEXT("speedTesterResult."
            + "The test text has not been properly initialized_EN",
            "speedTesterResult."
            + "Testowy tekst nie został poprawnie zainicjowany._PL"),
    SCHULTZ_COLUMN_COUNT_SLIDER_LABEL("ui. Column count_EN", "ui. Ilość kolumn_PL"),
    SCHULTZ_ROW_COUNT_SLIDER_LABEL("ui. Row count_EN", "ui. Ilość wierszy_PL"),
    RESOLVING_TIME_LABEL("ui.Time : _EN",
            "ui.Czas : _PL"),
    ACTUAL_CELL_TO_CLICK_LABEL("ui.Next number : _EN",
            "ui.Kolejna liczba : _PL"),
    PYRAMID_OF_WORDS_MIN_LENGTH_LABEL("pyramidOfWords. Minimum length_EN",
            "pyramidOfWords. Minimalna długość_PL"),
    PYRAMID_OF_WORDS_MAX_LENGTH_LABEL("pyramidOfWords. Maximum length_EN",
            "pyramidOfWords. Maksymalna długość_PL"),
    DEFAULT_FIELD_OF_VIEW("fieldOfView."
            + "The field of view has not been properly initialized_EN",
            "fieldOfView."
            + "Pole widzenia nie zostało poprawnie zainicjowane._PL"),
    FIELD_OF_VIEW_WIDTH_LABEL("fieldOfView. Field of view width_EN",
            "fieldOfView. Długość pola widzenia_PL"),
    FIELD_OF_VIEW_ROW_COUNT_LABEL("fieldOfView. Row count_EN",
            "fieldOfView. Ilość wierszy_PL"),
    FIELD_OF_VIEW_CHARACTER_COUNT_LABEL("fieldOfView. Character count_EN",
            "fieldOfView. Ilość znaków_PL"),
    FIELD_OF_VIEW_START_MESSAGE("fieldOfView. Set starting values and press play_EN",
            "fieldOfView. Ustaw warunki początkowe i kliknij play_PL"),
    FIELD_OF_VIEW_DISPLAY_TIME_LABEL("fieldOfView. Display time_EN",
            "fieldOfView. Czas wyświetlania_PL"),
    FIELD_OF_VIEW_CLICKED_VIEW_LABEL("fieldOfView. Test: _EN",
            "fieldOfView. Test: _PL"),
    FIELD_OF_VIEW_INITIAL_MESSAGE_LABEL("fieldOfView.-- Set initial conditions -- _EN",
            "fieldOfView.-- Ustaw warunki początkowe -- _PL"),
    FIELD_OF_VIEW_CHOOSE_CORRECT_ANSWER_MESSAGE_LABEL("fieldOfView.-- Click correct answers -- _EN",
            "fieldOfView.-- Kliknij właściwe odpowiedzi -- _PL"),
    FIELD_OF_VIEW_TEST_NUMBER_OF_CORRECT_ANSWERS("fieldOfView. Number of correct answers: _EN",
            "fieldOfView. Ilość poprawnych odpowiedzi: _PL"),
    FIELD_OF_VIEW_TEST_NUMBER_OF_WRONG_ANSWERS("fieldOfView. Number of incorrect answers: _EN",
            "fieldOfView. Ilość niepoprawnych odpowiedzi: _PL"),
    FIELD_OF_VIEW_TEST_SCORE("fieldOfView. Score: _EN",
            "fieldOfView. Wynik: _PL"),
    SPEED_TYPING_TEST_NUMBER_OF_CORRECT_ANSWERS("speedTyping. correct words/min: _EN",
            "speedTyping. Poprawne słowa/min: _PL"),
    SPEED_TYPING_TEST_NUMBER_OF_INCORRECT_ANSWERS("speedTyping. Incorrect words/min: _EN",
            "speedTyping. niepoprawne słowa/min: _PL"),
    SPEED_TYPING_TEST_NUMBER_OF_TYPED_CHARACTERS("speedTyping. typed characters/min: _EN",
            "speedTyping. wpisane znaki/min: _PL"),
    SPEED_TYPING_TEST_WORDS_PER_MINUTE("speedTyping. words/min: _EN",
            "speedTyping. słowa/min: _PL"),
    SPEED_TYPING_TEST_REMAINING_TIME("speedTyping. remaining time: _EN",
            "speedTyping. pozostały czas: _PL"),
    INIT_WORDS_PER_MINUTE_LABEL("speedTyping.--_EN", "speedTyping.--_PL"),
    AT_LEAST_5_WORDS_TO_SAVE_IN_HS("typingTetris.You must type at least 5 correct words"
            + " to save your scores_EN",
            "typingTetris.Musisz wpisać conajmniej 10 poprawnych słów"
            + " aby zapisać swoje wyniki_PL"),
    GAME_NAME_TYPING_TETRIS("typingTetris.TT_EN",
            "typingTetris.TT_PL"),
    INCORRECT_NICKNAME_LENGTH("typingTetris.Nickname must be between 5 and 30 characters_EN",
            "typingTetris.Nick musi składać się conajmniej z 5 a mniej niż 30 znaków_PL"),
    AT_LEAST_ONE_LEVEL_TO_SAVE_IN_HS("typingTetris.You must complete at least one level"
            + " to save your scores_EN",
            "typingTetris.Musisz przejść co najmniej jeden poziom,"
            + " aby zapisać swoje wyniki_PL"),
    DEFAULT_PNG_PATH("typingTetris.typingtetris/smallBomb.png_EN",
            "typingTetris.typingtetris/smallBomb.png_PL"),
    SMALL_BOMB_PNG_PATH("typingTetris.typingtetris/smallBomb.png_EN",
            "typingTetris.typingtetris/smallBomb.png_PL"),
    MEDIUM_BOMB_PNG_PATH("typingTetris.typingtetris/mediumBomb.png_EN",
            "typingTetris.typingtetris/mediumBomb.png_PL"),
    LARGE_BOMB_PNG_PATH("typingTetris.typingtetris/largeBomb.png_EN",
            "typingTetris.typingtetris/largeBomb.png_PL"),
    MEGA_BOMB_PNG_PATH("typingTetris.typingtetris/megaBomb.png_EN",
            "typingTetris.typingtetris/megaBomb.png_PL"),
    DEFAULT_NW_PNG_PATH("typingTetris.typingtetris/smallBomb.png_EN",
            "typingTetris.typingtetris/smallBomb.png_PL"),
    SMALL_BOMB_NW_PNG_PATH("typingTetris.typingtetris/smallBomb.png_EN",
            "typingTetris.typingtetris/smallBomb.png_PL"),
    MEDIUM_BOMB_NW_PNG_PATH("typingTetris.typingtetris/mediumBomb.png_EN",
            "typingTetris.typingtetris/mediumBomb.png_PL"),
    LARGE_BOMB_NW_PNG_PATH("typingTetris.typingtetris/largeBomb.png_EN",
            "typingTetris.typingtetris/largeBomb.png_PL"),
    MEGA_BOMB_NW_PNG_PATH("typingTetris.typingtetris/megaBomb.png_EN",
            "typingTetris.typingtetris/megaBomb.png_PL"),
    TTNPC_MODE("typingTetris.NOT USED_EN",
            "typingTetris.bez polskich znaków_PL"),
    TTPC_MODE("typingTetris.NOT USED",
            "typingTetris.z polskimi znakami_PL"),
    FACTORY_OF_TTNPC_WORDS_PATH("speedTyping."
            + "/resources/typingtetris/texts/en/WordsFactory.xml_EN",
            "speedTyping."
            + "/resources/typingtetris/texts/pl/FabrykaSlowBezPolZnak.xml_PL"),
    SECURITY_EXCEPTION_LABEL("typingTetris.You must accept certificate"
            + " to see online high score_EN",
            "typingTetris.Aby zobaczyć wyniki online należy zaakceptować certyfikat_PL"),
    DATABASE_EXCEPTION_LABEL("typingTetris.There is a problem"
            + " with access high scores database_EN",
            "typingTetris.Wystąpił problem z dostępem do bazy danych najlepszych wyników_PL");
    /**
     * Language codes for setLang; init lowercases them into the file name, so EN selects a file
     * ending in _en.xml.
     */
    public static final String ENGLISH_LANG = "EN";
    public static final String POLISH_LANG = "PL";
    public static final String IMAGE_RES = "/resources/images/";
    /**
     * English until setLang is called; one value shared by every constant.
     */
    private static String lang = ENGLISH_LANG;
    /**
     * Game code from GameNames; until setGameName is called it is null, and init then builds the
     * name labels_null_en.xml for English.
     */
    private static String gameName;
    private String[] texts;
    /**
     * Created anew by each init call; still null before the first call, so getLabel called before
     * init throws NullPointerException.
     */
    private static Properties properties;

    /**
     * Every constant passes an English string and a Polish string, in that order.
     */
    private Labels(String... texts) {
        this.texts = texts;
    }

    /**
     * Loads the labels file for the current game code and language into a new Properties object,
     * replacing the earlier one; setLang and setGameName must run first because their values are
     * read only here. Failures are shown in an error dialog instead of being thrown, so callers go
     * on with whatever the properties object holds.
     */
    public static void init() {
        properties = new Properties();
        InputStream labelsInputStream = null;
        try {
            // This File is used only to log the absolute path it resolves to, which shows the
            // working directory.
            File f = new File("test");
            FrLogger.debug("PATH=" + f.getAbsolutePath());
            // Example: game code TT and language EN give labels_TT_EN.xml, which the next line
            // turns into labels_tt_en.xml.
            String labelPath = "labels_" + gameName + "_" + lang + ".xml";
            labelPath = labelPath.toLowerCase();
            FrLogger.debug(labelPath);
            FrLogger.debug("Befooore Properties=" + properties);
            // The file is opened through whichever resource manager is currently active, so
            // ResourceManagerFactory has to be configured before init runs.
            labelsInputStream = ResourceManagerFactory.getInstance().
                    getActualResManager().
                    getLabelsInputStream(labelPath);
            // The file must use the Java XML properties format; malformed content raises
            // InvalidPropertiesFormatException.
            properties.loadFromXML(labelsInputStream);

        } catch (FileNotFoundException  |
                InvalidPropertiesFormatException e) {
            // A missing file, a malformed file and any other I/O error all give the same message;
            // no exception leaves init, so later getLabel calls may find no value for their key.
            Utils.showErrorMessage(null,
                    "Problem with labels file occurs");
        } catch (IOException e) {
            Utils.showErrorMessage(null,
                    "Problem with labels file occurs");
        }
    }

    public static String getLang() {
        return lang;
    }

    /**
     * Only stores the code; labels already loaded keep the old language until init runs again.
     */
    public static void setLang(String lang) {
        Labels.lang = lang;
    }

    /**
     * Returns this constant's text from the loaded file, so the result depends on the language and
     * game code that were in effect at the last init call.
     */
    public String getLabel() {
        // The key is the constant name, for example SCORE_LABEL; if the file lacks that key the
        // value is null and the substring call below throws NullPointerException.
        String name_value = properties.getProperty(this.name());

        FrLogger.debug("NAME=" + this.name());
        FrLogger.debug("NAME_VALUE=" + name_value);

        // Everything through the first #.# marker is dropped, so a value such as
        // typingTetris#.#Score yields Score. Without a marker indexOf returns -1, and the label
        // then starts at index 2.
        String label = name_value.substring(
                name_value.indexOf("#.#")
                + 3,
                name_value.length());
        // Any constant whose name contains PATH, such as FACTORY_OF_WORDS_PATH or
        // SMALL_BOMB_PNG_PATH, gets the active resource manager's prefix put in front, so the file
        // holds paths relative to that prefix.
        if (this.name().contains("PATH")) {
            label = ResourceManagerFactory.getInstance().getActualResManager().getPathPrefix() + label;
            FrLogger.debug("label" + label);
        }

        FrLogger.debug(label);

        return label;
    }

    /**
     * Takes a code from GameNames.getGameName; the code takes effect only at the next init call.
     */
    public static void setGameName(String aGameName) {
        Labels.gameName = aGameName;
    }
}
