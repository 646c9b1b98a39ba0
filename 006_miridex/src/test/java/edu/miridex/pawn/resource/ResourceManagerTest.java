/*
 * Walks a resource from its directory on disk to the registry: the directory names a factory
 * class, the class is registered under a short name, and the factory's mover and panels are used.
 */
package edu.miridex.pawn.resource;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import edu.miridex.pawn.resource.nullresource.NullResourceFactory;
import edu.miridex.util.Parameters;

class ResourceManagerTest {

    @Test
    void resourceDirNamesFactoryThatDriverRegistersAndUses(@TempDir Path base) throws Exception {
        ResourceDir.createResource(base.toFile(), NullResourceFactory.class.getName());
        Map<String, File> factories = ResourceDir.listFactories(base.toFile());
        File dir = factories.get(NullResourceFactory.class.getName());
        assertNotNull(dir);

        // The only entry in the new directory, so this is the null factory's class name.
        String name = factories.keySet().iterator().next();
        ResourceManager.addResource("null", Class.forName(name).asSubclass(ResourceFactory.class));
        ResourceFactory factory = ResourceManager.getResource("null");
        DataMover mover = factory.getDataMover();
        mover.setParameters(new Parameters(), new Parameters(), null);
        assertEquals("Metadata", mover.processMetadata());
        assertTrue(factory.getConfigurationGuiPanel().isFinished());
        assertNotNull(factory.getClientGuiPanel().createPanel(new Parameters(), new Parameters()));
        // The listing gives the name passed to addResource, not the class name.
        assertArrayEquals(new String[] {"null"}, ResourceManager.listAvailableResources());

        ResourceDir.removeResource(dir);
        assertFalse(dir.exists());
        // The registry is static; removing the name keeps it out of other tests.
        ResourceManager.removeResource("null");
    }
}
