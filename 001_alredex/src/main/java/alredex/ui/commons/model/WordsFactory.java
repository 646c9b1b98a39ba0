package alredex.ui.commons.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The words the games draw from, grouped by length.
 */
public class WordsFactory {

	private static WordsFactory instance = null;

	private Map<Integer, List<String>> wordsByLength = new HashMap<Integer, List<String>>();

	private Random random = new Random();

	public static synchronized WordsFactory getInstance() {
		if (instance == null) {
			instance = new WordsFactory();
		}
		return instance;
	}

	/**
	 * Replaces the words with the given ones.
	 */
	public synchronized void setWords(List<String> words) {
		wordsByLength = new HashMap<Integer, List<String>>();
		for (String word : words) {
			List<String> sameLength = wordsByLength.get(word.length());
			if (sameLength == null) {
				sameLength = new ArrayList<String>();
				wordsByLength.put(word.length(), sameLength);
			}
			sameLength.add(word);
		}
	}

	/**
	 * @return a random word of that length, or null when there is none
	 */
	public synchronized String getRandomWord(int length) {
		List<String> words = wordsByLength.get(length);
		if (words == null || words.isEmpty()) {
			return null;
		}
		return words.get(random.nextInt(words.size()));
	}
}
