/*
 * Drives a JavaFX form in-process through the static control fields of main. start runs the
 * application on a daemon thread and waits for the form's stage to show. It then starts a watcher
 * that, every 100 ms, closes each dialog on the FX thread and records its content text. fx runs
 * code on the FX thread and blocks until it is done, so each assertion sees the finished effect.
 * The tests run in a fixed order and share the form's state, and several read and write a local
 * MySQL database named gamaj through a generated mysql.cmd script.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Uses the form as a user would: typing, Enter, clicks; message boxes are read and closed. */
@TestMethodOrder(OrderAnnotation.class)
class GamajFormTest {
    /**
     * The exact label colours for a passing and a failing field. Color values compare by their
     * components.
     */
    static final Color GREEN = Color.rgb(27, 244, 48);
    static final Color RED = Color.rgb(255, 54, 54);
    static final List<String> messages = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        // Application.launch blocks until the application exits, so it runs on its own daemon
        // thread.
        Thread app = new Thread(() -> Application.launch(main.class));
        app.setDaemon(true);
        app.start();
        // Polls up to 100 × 100 ms for the form's stage to be showing.
        for (int i = 0; i < 100 && (main._mainform == null || main._mainform.getStage() == null
                || !main._mainform.getStage().isShowing()); i++) {
            Thread.sleep(100);
        }
        assertTrue(main._mainform != null && main._mainform.getStage() != null
                && main._mainform.getStage().isShowing(), "the form did not open");
        fx(() -> { }); // AppStart has returned
        Thread watcher = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    Platform.runLater(() -> {
                        // A copy is iterated because closing a stage changes the live window list.
                        for (Window w : List.copyOf(Window.getWindows())) {
                            // A dialog is recognised by the DialogPane at the root of its scene.
                            if (w instanceof Stage && w.getScene().getRoot() instanceof DialogPane) {
                                messages.add(((DialogPane) w.getScene().getRoot()).getContentText());
                                ((Stage) w).close();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    /**
     * A throwable from the FX thread is passed back through the future, so get rethrows it wrapped
     * in an ExecutionException. A task still running after 20 s fails with a TimeoutException.
     */
    static void fx(Runnable r) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                r.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.get(20, TimeUnit.SECONDS);
    }

    static void enter(TextField field, String text) throws Exception {
        fx(() -> {
            field.setText(text);
            // Firing an ActionEvent on a TextField runs its action handler, as pressing Enter
            // would.
            field.fireEvent(new ActionEvent());
        });
    }

    /**
     * The colour is read from the text fill of the JavaFX label that the wrapper holds.
     */
    static Object color(anywheresoftware.b4j.objects.LabelWrapper label) {
        return label.getObject().getTextFill();
    }

    @Test
    @Order(1)
    void startShowsTheForm() {
        Stage stage = main._mainform.getStage();
        assertEquals("GAMAJ", stage.getTitle());
        assertEquals(620, stage.getMinWidth());
        assertEquals(745, stage.getMaxHeight());
        // The start state is manual mode: the file pane is disabled and drawn at half opacity, and
        // the branch field is fixed at 1.
        assertTrue(main._rb_manual.getSelected());
        assertTrue(main._pn_archivo.getObject().isDisable());
        assertEquals(0.5, main._pn_archivo.getObject().getOpacity());
        assertEquals("1", main._txt_sucursalfe.getText());
        assertFalse(main._txt_sucursalfe.getObject().isEditable());
        assertFalse(main._txt_archivo.getObject().isEditable());
    }

    @Test
    @Order(2)
    void enterInTheIdFieldFillsTheCustomerAndColoursTheLabels() throws Exception {
        enter(main._txt_cedula.getObject(), "114250369");
        assertEquals("Maria Fernandez Rojas", main._txt_representante.getText());
        assertEquals("Soda La Esquina", main._txt_razon_social.getText());
        assertEquals("San Jose, Barrio Amon, 200 m norte del parque", main._txt_direccion.getText());
        assertEquals("22223333", main._txt_telefono.getText());
        assertEquals(GREEN, color(main._lb_cedula));
        assertEquals(GREEN, color(main._lb_telefono));
        assertEquals(GREEN, color(main._lb_representante));
        assertEquals(RED, color(main._lb_serial));

        // An id with no match leaves the fields filled earlier unchanged.
        enter(main._txt_cedula.getObject(), "999999999");
        assertEquals("Maria Fernandez Rojas", main._txt_representante.getText());
    }

    @Test
    @Order(3)
    void eachFieldsRuleColoursItsLabel() throws Exception {
        enter(main._txt_cedula.getObject(), "205550777");
        // This id fills a four-digit phone, which fails the phone rule. Entering 2444-5555 has the
        // dash removed, leaving eight digits, which pass.
        assertEquals("2444", main._txt_telefono.getText());
        assertEquals(RED, color(main._lb_telefono));
        enter(main._txt_telefono.getObject(), "2444-5555");
        assertEquals("24445555", main._txt_telefono.getText());
        assertEquals(GREEN, color(main._lb_telefono));
        enter(main._txt_direccion.getObject(), "Calle 2");
        assertEquals(RED, color(main._lb_direccion));
        // A letter in the id turns its label red.
        enter(main._txt_cedula.getObject(), "20555A777");
        assertEquals(RED, color(main._lb_cedula));
        enter(main._txt_razon_social.getObject(), "Ana's; <Pan>");
        // The apostrophe, semicolon and angle brackets are removed; the space is kept.
        assertEquals("Anas Pan", main._txt_razon_social.getText());
        assertEquals(GREEN, color(main._lb_razon_social));
    }

    @Test
    @Order(4)
    void electronicInvoiceSetsBranchOneAndTogglesEditable() throws Exception {
        CheckBox fe = (CheckBox) main._chk_factura_electronica.getObject();
        // With the 7 typed first, checking the box sets the branch back to 1 and makes it
        // editable. The second fire makes it read-only again.
        fx(() -> {
            main._txt_sucursalfe.setText("7");
            fe.fire();
        });
        assertEquals("1", main._txt_sucursalfe.getText());
        assertTrue(main._txt_sucursalfe.getObject().isEditable());
        fx(fe::fire);
        assertFalse(main._txt_sucursalfe.getObject().isEditable());
    }

    @Test
    @Order(5)
    void manualModeWithBadDataOrSerialIsRefused() throws Exception {
        messages.clear();
        enter(main._txt_cedula.getObject(), "114250369");
        fx(() -> main._txt_serial.setText("ABCD-1234"));
        fx(() -> ((Button) main._btn_procesar.getObject()).fire());
        // The form refuses to process and shows one message. The serial label turns red and the
        // button stays enabled.
        assertEquals(List.of("Datos Invalidos"), messages);
        assertEquals(RED, color(main._lb_serial));
        assertFalse(main._btn_procesar.getObject().isDisable());
    }

    @Test
    @Order(6)
    void manualScriptKeepsDollarAndBacktickLiteral() throws Exception {
        // the template as Replacer fills it once the licence check has passed (no key is made here)
        String name = "Soda $5 `touch hacked`";
        fx(() -> {
            main._txt_razon_social.setText(name);
            try {
                // _replacer is called on the FX thread, since it reads the form's fields.
                main._replacer();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Files.copy(main.class.getResourceAsStream("/Files/ins.txt"), Paths.get("ins.txt"),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Files.deleteIfExists(Paths.get("db1.sql"));
        // The script is run with /bin/sh. A zero exit, no file named hacked, and the stored name
        // equal to the typed text show that $ and backticks reached the database as plain
        // characters.
        Process sh = new ProcessBuilder("/bin/sh", "mysql.cmd").inheritIO().start();
        assertEquals(0, sh.waitFor());
        assertFalse(Files.exists(Paths.get("hacked")));
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/gamaj", "gamaj", "YOUR_DB_PASSWORD")) {
            // The newest client row is the one with the highest id.
            ResultSet rs = c.createStatement().executeQuery("SELECT razon_social FROM clientes ORDER BY id DESC LIMIT 1");
            assertTrue(rs.next());
            assertEquals(name, rs.getString(1));
        }
    }

    @Test
    @Order(7)
    void radioButtonsEnableAndDimThePanes() throws Exception {
        // The file-mode radio button is looked up by its id in the scene, not through a static
        // field.
        RadioButton archivo = (RadioButton) main._mainform.getRootPane().getObject().lookup("#rb_archivo");
        fx(archivo::fire);
        assertFalse(main._pn_archivo.getObject().isDisable());
        assertEquals(1.0, main._pn_archivo.getObject().getOpacity());
        assertTrue(main._pn_manual.getObject().isDisable());
        assertEquals(0.5, main._pn_manual.getObject().getOpacity());
    }

    @Test
    @Order(8)
    void fileModeWithoutAFileSaysSo() throws Exception {
        messages.clear();
        fx(() -> ((Button) main._btn_procesar.getObject()).fire());
        // With file mode on and no file chosen, processing only shows this message.
        assertEquals(List.of("Debe selecionar un archivo valido"), messages);
    }

    @Test
    @Order(9)
    void fileModeWritesAndRunsTheScriptThatLoadsThePickedFile() throws Exception {
        Path picked = Files.createTempFile("clientes", ".sql");
        Files.writeString(picked, "DROP TABLE IF EXISTS prueba_archivo;\n"
                + "CREATE TABLE prueba_archivo (nombre VARCHAR(40));\n"
                + "INSERT INTO prueba_archivo VALUES ('uno'), ('dos');\n");
        // what btn_archivo_Click does with the file the chooser returns
        fx(() -> {
            main._txt_archivo.setTag(picked.toString());
            main._txt_archivo.setText(picked.toString());
            ((Button) main._btn_procesar.getObject()).fire();
        });
        String script = Files.readString(Paths.get("mysql.cmd"));
        // The file-mode script keeps the manual-mode steps only as REM lines, and passes the
        // password to the client with -p.
        assertTrue(script.contains("REM rm -f db1.sql"));
        assertTrue(script.contains("REM $DB -e 'SET @cedula=\"1\""));
        assertTrue(script.contains("-pYOUR_DB_PASSWORD"));
        // db1.sql must be an exact copy of the picked file.
        assertEquals(Files.readString(picked), Files.readString(Paths.get("db1.sql")));
        int rows = 0;
        // The script runs on its own, so the test polls up to 100 × 100 ms until the table holds
        // both inserted rows.
        for (int i = 0; i < 100 && rows < 2; i++) {
            Thread.sleep(100);
            try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/gamaj", "gamaj", "YOUR_DB_PASSWORD")) {
                ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM prueba_archivo");
                rs.next();
                rows = rs.getInt(1);
            } catch (java.sql.SQLException notYet) {
                // the script has not created the table yet
            }
        }
        assertEquals(2, rows);
    }
}
