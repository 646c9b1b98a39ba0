/*
 * Checks the high-score service against MySQL-protocol databases on localhost. clear empties
 * high_score in a named schema, and score builds a bean for game SPTT in language EN whose
 * nickname and score vary. The tests insert rows through the service, read them back and check
 * order, rank, row numbers and the single row flagged as the current player. After each test the
 * shared DaoFactory singleton is set back to MySQL so the next test gets the default database.
 */
package alredex.service;

import static org.junit.jupiter.api.Assertions.*;

import alredex.app.Labels;
import alredex.dao.DaoFactory;
import alredex.dao.beans.ScoreBean;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class HighScoreServiceTest {

    /**
     * Public and static so the applet test can empty the database before it plays.
     */
    public static void clear(String db) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + db, "alredex", "alredex")) {
            c.createStatement().executeUpdate("DELETE FROM high_score");
        }
    }

    /**
     * The Threads_connected server status counts open client connections. A read that leaves its
     * connection open raises it by one.
     */
    static int threadsConnected() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/alredex", "alredex", "alredex")) {
            java.sql.ResultSet rs = c.createStatement().executeQuery("SHOW STATUS LIKE 'Threads_connected'");
            rs.next();
            return rs.getInt(2);
        }
    }

    static ScoreBean score(String nick, int score) {
        return new ScoreBean(score, score, 10, 10, new Date(System.currentTimeMillis()), -1, "SPTT",
                0, nick, 0, 0, score, "EN", 1, 2);
    }

    @BeforeEach
    void english() {
        Labels.setLang(Labels.ENGLISH_LANG);
    }

    @AfterEach
    void mySqlAgain() {
        DaoFactory.getInstance().setActualDB("MySql");
    }

    @Test
    void insertTopTenAndPlayerRowOnMariaDb() throws Exception {
        clear("alredex");
        HighScoreService service = ServiceFactory.getInstance().getHighScoreService();
        for (int i = 1; i <= 12; i++) {
            assertTrue(service.insertScore(score("player" + i, i * 100)) > 0);
        }
        int connected = threadsConnected();
        List<ScoreBean> top = service.getTop10HighScore("SPTT");
        assertEquals(connected, threadsConnected(), "a connection is left open");
        assertEquals(10, top.size());
        assertEquals("player12", top.get(0).getNickname());
        assertEquals(1, top.get(0).getRank());
        assertEquals(2, top.get(0).getIncorrectWordsPerMin());

        List<ScoreBean> withPlayer = service.insertAndGetHsWithPlayerScore(score("newcomer", 650));
        ScoreBean me = withPlayer.stream().filter(ScoreBean::isCurrentPlayer).findFirst().orElseThrow();
        assertEquals("newcomer", me.getNickname());
        // Worked example: 650 is below the six scores 700 to 1200 of player7 to player12, so
        // newcomer is seventh.
        assertEquals(7, me.getRowNumber());
        assertEquals(1, withPlayer.stream().filter(ScoreBean::isCurrentPlayer).count());
    }

    @Test
    void oracleDaoListsThePlayersNeighboursBelowTheTopTen() throws Exception {
        clear("alredex_ora");
        DaoFactory.getInstance().setActualDB("Oracle");
        HighScoreService service = ServiceFactory.getInstance().getHighScoreService();
        for (int i = 1; i <= 14; i++) {
            service.insertScore(score("player" + i, i * 100));
        }
        List<ScoreBean> withPlayer = service.insertAndGetHsWithPlayerScore(score("slow", 250));
        // Worked example: with scores 100 to 1400 and slow at 250, twelve players are above slow,
        // so it is row 13. The result is the top ten, player14 to player5, then player3, slow and
        // player2, which makes 13 entries.
        assertEquals(13, withPlayer.size());
        assertEquals("player14", withPlayer.get(0).getNickname());
        assertEquals("player3", withPlayer.get(10).getNickname());
        assertTrue(withPlayer.get(11).isCurrentPlayer());
        assertEquals(13, withPlayer.get(11).getRowNumber());
        assertEquals("player2", withPlayer.get(12).getNickname());
    }
}
