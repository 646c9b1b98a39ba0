// Stand-in for the B4J runtime's File keyword (outside code no registry serves).
package anywheresoftware.b4a.objects.streams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Files by folder and name. DirApp is the working folder; DirAssets names the program's packaged
 * assets, read from the class path folder /Files.
 */
public class File {
	private static final String ASSETS = "AssetsDir";

	public String getDirApp() {
		return System.getProperty("user.dir");
	}

	public String getDirAssets() {
		return ASSETS;
	}

	private InputStream open(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) {
			InputStream in = File.class.getResourceAsStream("/Files/" + name);
			if (in == null) {
				throw new IOException("Asset not found: " + name);
			}
			return in;
		}
		return Files.newInputStream(path(dir, name));
	}

	private Path path(String dir, String name) {
		return name.isEmpty() ? Paths.get(dir) : Paths.get(dir, name);
	}

	public String ReadString(String dir, String name) throws IOException {
		try (InputStream in = open(dir, name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public void WriteString(String dir, String name, String text) throws IOException {
		Files.write(path(dir, name), text.getBytes(StandardCharsets.UTF_8));
	}

	public void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget) throws IOException {
		try (InputStream in = open(dirSource, nameSource)) {
			Files.copy(in, path(dirTarget, nameTarget), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
