/*
 * Drives the app by hand from a script. The driver boots and its first screen is printed. Then
 * each line that is not blank or a # comment is echoed with "> ", dispatched by its first words to
 * the driver's send, clickText, click, type, back or waitMillis, and followed by a fresh screen
 * print. The loop ends only at end of input.
 */
package com.evlator.prjqin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: boots the app under Robolectric and reads a file of lines (-Dscript=FILE, default
 * examples/start.txt) one line at a time as it runs, so the file may be a named pipe that a person
 * writes to. A JSON line is a message from Unity; "click ID [n]", "click text LABEL [n]", "type ID TEXT",
 * "back" and "wait MS" are a person at the screen. After each line it prints the top screen's views; the
 * Unity stand-in prints each message the app sends to Unity, the server stand-in each request,
 * and the driver each toast. Run: mvn -q test -Dtest=Start -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        AppDriver app = AppDriver.boot();
        System.out.println(app.screen());
        // The script path comes from the script system property; the relative default is resolved
        // against the working directory.
        BufferedReader script = Files.newBufferedReader(Paths.get(System.getProperty("script", "examples/start.txt")), StandardCharsets.UTF_8);
        // readLine blocks until a whole line or end of file arrives, so a pipe can feed the loop
        // while the test runs.
        for (String line; (line = script.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Split into at most three words, so the third keeps its spaces, for example the text
            // to type or a label of several words.
            String[] word = line.split(" ", 3);
            if (line.startsWith("{")) {
                app.send(line);
            } else if (word[0].equals("click") && word.length > 2 && word[1].equals("text")) {
                // a last word that is a number picks among views that read the same
                String label = word[2].replaceAll(" \\d+$", "");
                // For "click text Sign in 2", word[2] is "Sign in 2" and label is "Sign in", so
                // the index 2 is parsed from the text after label and a space. For "click text
                // OK", nothing is stripped and the index is 0.
                app.clickText(label, label.equals(word[2]) ? 0 : Integer.parseInt(word[2].substring(label.length() + 1)));
            } else if (word[0].equals("click")) {
                // For "click ID n", a third word that is not a number makes parseInt throw, which
                // ends the run.
                app.click(word[1], word.length > 2 ? Integer.parseInt(word[2]) : 0);
            } else if (word[0].equals("type")) {
                app.type(word[1], word.length > 2 ? word[2] : "");
            } else if (word[0].equals("back")) {
                app.back();
            } else if (word[0].equals("wait") && word.length > 1) {
                // A wait line without a duration does not reach here; it falls through to the
                // unknown case.
                app.waitMillis(Long.parseLong(word[1]));
            } else {
                System.out.println("? unknown line");
                // Skips the screen print, since the line changed nothing.
                continue;
            }
            System.out.println(app.screen());
        }
    }

}
