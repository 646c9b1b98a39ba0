/*
 * Manages a directory of resource subdirectories, each marked by a resource.txt properties file
 * whose resource.factory entry names a factory class. createResource makes a randomly named
 * subdirectory holding that file, and listFactories reads every subdirectory back into a map.
 * listJars finds jar files inside one subdirectory, and removeResource empties one only if it has
 * the file. The methods are static and share no state beyond the files on disk.
 */
package edu.miridex.pawn.resource;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

/**
 *  Convenience class for interacting with resource factories in the
 *  server configuration directory.
 */
public class ResourceDir {
    public static final String PARAMETERS_FILE = "resource.txt";
    public static final String PARAMETER_FACTORY = "resource.factory";
    
    /**
     * Any entry of baseDir that is not a directory or lacks a readable resource.txt aborts the
     * whole listing with an IOException. Directories whose file has no resource.factory key are
     * skipped. If two directories name the same factory, the one listed later replaces the
     * earlier, and listFiles gives no fixed order.
     */
    public static final Map<String, File> listFactories(File baseDir) throws IOException {
        HashMap<String, File> returnList = new  HashMap<String, File>();
        if (!baseDir.isDirectory()) {
            throw new IOException("baseDir is not direcotry");
        }
        //foreach in the listing
        for (File f : baseDir.listFiles()) {
            Properties prop = new Properties();
            File paramFile = new File(f,PARAMETERS_FILE);
            if (!f.isDirectory() || !paramFile.canRead()) {
                throw new IOException("Cannot read child directory: " +
                    f.getAbsolutePath());
            } else {
                FileInputStream in = new FileInputStream(paramFile);
                try {
                    prop.load(in);
                } finally {
                    in.close();
                }
                String propValue;
                if ((propValue = prop.getProperty(PARAMETER_FACTORY)) != null) {
                    returnList.put(propValue, f);
                }
            }
        }
        return new HashMap<String, File>(returnList);
    }

    public static final void createResource(File baseDir, String factoryClass) throws IOException {
        // Names are eight characters, each 'a' plus a value from 0 to 24, so 'a' through 'y'; the
        // loop below draws again until the name is unused.
        File newDir = new File(baseDir, _createRandomString(8));
        Properties prop = new Properties();

        while (newDir.exists())
            newDir = new File(baseDir, _createRandomString(8));

        // If mkdir fails, for example because baseDir is missing, nothing is written and an
        // IOException is thrown.
        if(newDir.mkdir()) {
            prop.setProperty(PARAMETER_FACTORY, factoryClass);
            FileOutputStream out = new FileOutputStream(new File(newDir, PARAMETERS_FILE));
            try {
                prop.store(out, "Resource class name");
            } finally {
                out.close();
            }
        } else {
            throw new IOException("Cannot create resource directory: " +
                    newDir.getAbsolutePath());
        }

    }

    public static final void removeResource(File resourceDir) throws IOException {
        File propFile = new File(resourceDir, PARAMETERS_FILE);

        // The properties-file check keeps this from emptying a directory that createResource did
        // not make. Only direct entries are deleted, and the boolean results of delete are not
        // checked.
        if (!propFile.isFile()) {
            throw new IOException("Resource does not have properties file, " +
                "not deleting sketchy shit in dir" +
                resourceDir.getAbsolutePath());
        } else {
            for (File f : resourceDir.listFiles() ) {
                f.delete();
            }
            resourceDir.delete();
        }
    }

    public static final File[] listJars(File resourceDir) { 
        File[] jarList = resourceDir.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                String lastTok = null;
                if (pathname.getName().equals(PARAMETER_FACTORY))
                    return false;
                StringTokenizer tok =
                    new StringTokenizer(pathname.getName(),".");
                while (tok.hasMoreElements())
                    lastTok = tok.nextToken();
                // Accepts names whose last dot-separated part is jar in any case: lib.JAR passes,
                // while lib.jar.bak does not.
                return (lastTok != null &&
                        lastTok.toLowerCase().equals("jar"));
            }
        });

        return jarList;
    }

    private static String _createRandomString(int length) {
        Random rand = new Random();
        
        if (length > 0) {
            char[] tmpArray = new char[length];
            for (int i = 0; i < length; i++) {
                int item = rand.nextInt(25);
                tmpArray[i] = (char) ('a' + item);
            }

            return String.copyValueOf(tmpArray);
        } else {
            return "";
        }
    }
}
