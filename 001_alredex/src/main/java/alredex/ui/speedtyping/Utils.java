/*
 * Reads lines of the form word=number from a fixed input file, keeps the text before the first "="
 * of each line whose number is above 10000, and writes those words, one per line, to a fixed
 * output file; main just runs this pass.
 */
package alredex.ui.speedtyping;

import alredex.ui.commons.FrLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class Utils {

    public static void main(String[] args) {
        readListaSlow();
    }

    /**
     * Both paths are relative to the working directory. Words go into a HashSet first, so
     * duplicates are written once and the output order does not follow the input. I/O errors are
     * logged by message only, and the finally block closes whichever streams were opened.
     */
    public static void readListaSlow () {
        String inPath = "src/resources/speedtyping/texts/pl/frekwencja-slow.txt";
        String outPath = "src/resources/speedtyping/texts/pl/frekwencja-slow-out.txt";
        File inFile = new File(inPath);
        File outFile = new File(outPath);
        Set<String> wordsSet = new HashSet<String>();

        BufferedReader bfIn = null;
        BufferedWriter bfOut = null;
        try {
            bfIn = new BufferedReader(new FileReader(inFile));
            outFile.createNewFile();
            bfOut = new BufferedWriter(new FileWriter(outFile));
            String word = null;
            while((word = bfIn.readLine()) != null) {
                if(isGreaterThen(word, 10000)) {
                    System.out.println(word);
                    wordsSet.add(word.substring(0, word.indexOf("=")));
                }
            }

            for(String s : wordsSet) {
                bfOut.write(s + "\n");
                bfOut.flush();
            }
        } catch (FileNotFoundException e) {
            FrLogger.exception(e.getMessage());
        } catch (IOException e) {
            FrLogger.exception(e.getMessage());
        } finally {
            try {
                if (bfIn != null) bfIn.close();
                if (bfOut != null) bfOut.close();
            } catch (IOException e) {
                FrLogger.exception(e.getMessage());
            }
        }
    }

        /**
         * The comparison is strict: "abc=10000" with num 10000 gives false, while "abc=10001"
         * gives true.
         */
        public static boolean isGreaterThen(String word, int num) {
        if( Integer.parseInt(word
                .substring(word.indexOf("=")+1))
                > num) return true;
        return false;
    }

}
