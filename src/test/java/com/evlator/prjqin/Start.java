package com.evlator.prjqin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: boots the app under Robolectric and reads a file of lines (-Dscript=FILE, default
 * examples/start.txt). A JSON line is a message from Unity; "click ID [n]", "type ID TEXT" and
 * "back" are a person at the top screen. After each line it prints the top screen's views; the
 * Unity stand-in prints each message the app sends to Unity, the server stand-in each request,
 * and the driver each toast. Run: mvn -q test -Dtest=Start -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script", "examples/start.txt")), StandardCharsets.UTF_8);
        AppDriver app = AppDriver.boot();
        System.out.println(app.screen());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] word = line.split(" ", 3);
            if (line.startsWith("{")) {
                app.send(line);
            } else if (word[0].equals("click")) {
                app.click(word[1], word.length > 2 ? Integer.parseInt(word[2]) : 0);
            } else if (word[0].equals("type")) {
                app.type(word[1], word.length > 2 ? word[2] : "");
            } else if (word[0].equals("back")) {
                app.back();
            } else {
                System.out.println("? unknown line");
                continue;
            }
            System.out.println(app.screen());
        }
    }

}
