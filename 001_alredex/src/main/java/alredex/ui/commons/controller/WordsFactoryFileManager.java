package alredex.ui.commons.controller;

import alredex.ui.commons.FrLogger;
import alredex.ui.commons.ResourceManagerFactory;
import alredex.ui.commons.Utils;
import alredex.ui.commons.model.WordsFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Loads a word list into the {@link WordsFactory}. The file is a properties XML file whose values
 * hold words separated by white space (the keys only group them).
 */
public class WordsFactoryFileManager {

	public void loadWordsFromFile(String path) {
		Properties properties = new Properties();
		try (InputStream in = ResourceManagerFactory.getInstance().getActualResManager()
				.getResourceInputStream(path)) {
			if (in == null) {
				throw new IOException("No words file: " + path);
			}
			properties.loadFromXML(in);
		} catch (IOException e) {
			FrLogger.exception(e.getMessage());
			Utils.showErrorMessage(null, "Problem with words file occurs");
			return;
		}
		List<String> words = new ArrayList<String>();
		for (String value : properties.stringPropertyNames()) {
			for (String word : properties.getProperty(value).trim().split("\\s+")) {
				if (!word.isEmpty()) {
					words.add(word);
				}
			}
		}
		WordsFactory.getInstance().setWords(words);
	}
}
