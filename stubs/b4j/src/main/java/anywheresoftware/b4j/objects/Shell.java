// Stand-in for the B4J runtime's Shell (outside code no registry serves).
package anywheresoftware.b4j.objects;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.application.Platform;

/**
 * Runs a command in its working folder (a file of that name there is run, through sh when it is not
 * executable) and raises eventname_processcompleted(success, exitCode, stdOut, stdErr) on the FX
 * thread when it ends.
 */
public class Shell {
	private String eventName;
	private String executable;
	private java.util.List<String> args = new ArrayList<>();
	private String workingDirectory = System.getProperty("user.dir");

	public void Initialize(String eventName, String executable, List args) {
		this.eventName = eventName;
		this.executable = executable;
		if (args != null && args.getObject() != null) {
			for (Object a : args.getObject()) {
				this.args.add(String.valueOf(a));
			}
		}
	}

	public void setWorkingDirectory(String dir) {
		workingDirectory = dir;
	}

	/** @param timeout milliseconds, or -1 for none */
	public void Run(BA ba, long timeout) {
		java.util.List<String> command = new ArrayList<>();
		File local = new File(workingDirectory, executable);
		if (local.isFile() && !local.canExecute()) {
			command.add("/bin/sh");
		}
		command.add(local.isFile() ? local.getAbsolutePath() : executable);
		command.addAll(args);
		Thread runner = new Thread(() -> {
			boolean success = false;
			int exitCode = -1;
			String out = "";
			String err = "";
			try {
				Process p = new ProcessBuilder(command).directory(new File(workingDirectory)).start();
				CompletableFuture<String> stdout = read(p.getInputStream());
				CompletableFuture<String> stderr = read(p.getErrorStream());
				if (timeout < 0) {
					p.waitFor();
				} else if (!p.waitFor(timeout, TimeUnit.MILLISECONDS)) {
					p.destroy();
				}
				success = !p.isAlive();
				exitCode = success ? p.exitValue() : -1;
				out = stdout.join();
				err = stderr.join();
			} catch (IOException | InterruptedException e) {
				err = e.getMessage();
			}
			Object[] result = { success, exitCode, out, err };
			Platform.runLater(() -> ba.raiseEvent(this, eventName + "_processcompleted", result));
		});
		runner.start();
	}

	private static CompletableFuture<String> read(InputStream in) {
		return CompletableFuture.supplyAsync(() -> {
			try {
				return new String(in.readAllBytes(), Charset.defaultCharset());
			} catch (IOException e) {
				return "";
			}
		});
	}
}
