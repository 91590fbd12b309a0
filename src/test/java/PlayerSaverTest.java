/*
 * Runs PlayerSaver's main in a child JVM and checks that it prints the default player as save
 * text: Player1 with 1000 money, Flamesaur, Rhono and an HPUPHALF potion, between the <?Player>
 * header and the closing player tag.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlayerSaverTest
{
    /** Runs `java PlayerSaver` from the folder that holds the classes, as the README says. */
    @Test
    void mainPrintsTheDefaultPlayerAsSaveText() throws Exception
    {
        // The folder that holds the compiled PlayerSaver becomes the working directory, with "."
        // as the class path.
        File classes = new File(PlayerSaver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", ".", "PlayerSaver")
            .directory(classes).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor());
        assertTrue(out.startsWith("<?Player>"), out);
        assertTrue(out.contains("<name>Player1</name>"));
        assertTrue(out.contains("<money>1000</money>"));
        assertTrue(out.contains("<name>Flamesaur</name>") && out.contains("<name>Rhono</name>"));
        assertTrue(out.contains("<potion>HPUPHALF</potion>"));
        assertTrue(out.trim().endsWith("</player>"));
    }
}
