package harness;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays a script file (README):  mvn -q test -Dtest=ScriptRunnerTest -Dscript=FILE
 * Without -Dscript it plays src/test/resources/scripts/start.txt. Lines: event NAME [ARG], call METHOD [ARG],
 * tap ID, type ID TEXT, back, wait, config KEY VALUE (SDK config for this run); # starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunnerTest {

    @Test
    public void play() throws Exception {
        String script = System.getProperty("script", "src/test/resources/scripts/start.txt");
        List<String> lines = Files.readAllLines(Paths.get(script));
        Game.start();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : null;
            switch (w[0]) {
                case "event":
                    Game.event(w[1], w.length > 2 ? w[2] : "");
                    break;
                case "call":
                    Game.call(w[1], w.length > 2 ? w[2] : null);
                    break;
                case "tap":
                    Game.tap(rest);
                    break;
                case "type":
                    Game.type(w[1], w[2]);
                    break;
                case "back":
                    Game.back();
                    break;
                case "wait":
                    Game.await();
                    break;
                case "config":
                    Game.config(w[1], w[2]);
                    break;
                default:
                    throw new IllegalArgumentException("unknown command: " + line);
            }
            if (Game.exitStatus != null) {
                System.out.println("the game ended; script stops");
                return;
            }
        }
    }
}
