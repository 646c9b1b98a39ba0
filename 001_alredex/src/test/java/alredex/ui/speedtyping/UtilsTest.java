/*
 * Writes a small word=count file into src/resources/speedtyping/texts/pl, runs Utils.main and
 * expects only words counted above ten thousand in the out file. kot at exactly 10000 is dropped
 * and las at 10001 is kept. The out lines are compared as a set, so a repeated dom would not be
 * noticed.
 */
package alredex.ui.speedtyping;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void mainKeepsWordsCountedAboveTenThousand() throws Exception {
        File dir = new File("src/resources/speedtyping/texts/pl");
        dir.mkdirs();
        Files.write(new File(dir, "frekwencja-slow.txt").toPath(),
                List.of("dom=20000", "kot=10000", "las=10001", "dom=15000"), StandardCharsets.UTF_8);
        Utils.main(new String[0]);
        Set<String> out = new HashSet<>(Files.readAllLines(new File(dir, "frekwencja-slow-out.txt").toPath()));
        assertEquals(Set.of("dom", "las"), out);
    }
}
