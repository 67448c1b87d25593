/*
 * Drives the generator's Swing window through the event thread and checks the numbers it produces.
 * The window tests open a window and click buttons with invokeAndWait, so each click finishes
 * before the label, the button and the shared text field are read. closeWindows disposes every
 * window after each test. The number tests call both generators directly and recompute both check
 * digits with remainder and checkDigit, which weight digits from the right and reduce the sum
 * modulo 11.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class GeraCPF_CNPJTest {

    private static final String CPF = "\\d{3}\\.\\d{3}\\.\\d{3}-\\d{2}";
    private static final String CNPJ = "\\d{2}\\.\\d{3}\\.\\d{3}/0001-\\d{2}";
    // Usual weights, counted from the rightmost digit: CPF 2, 3, 4, ...; CNPJ 2..9, then again from 2.
    private static final int CPF_CYCLE = 100, CNPJ_CYCLE = 8;

    /**
     * Set by openWindow on the event thread; startOpensTheWindow leaves it unset and finds its
     * frame by title instead.
     */
    private GeraCPF_CNPJ window;

    @After
    public void closeWindows() throws Exception {
        // Disposing after each test keeps an earlier test's frames and dialogs from being found as
        // showing by the next test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    @Test
    public void startOpensTheWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> GeraCPF_CNPJ.main(new String[0]));
        boolean shown = false;
        for (Frame f : Frame.getFrames())
            shown |= f.isShowing() && f.getTitle().equals("Gerador de CPF ou CNPJ");
        assertTrue(shown);
    }

    @Test
    public void choosingATypeAndPressingGeneratesValidNumbers() throws Exception {
        openWindow();
        click(radio("CPF"));
        assertEquals("CPF:", window.lblDOC.getText());
        assertEquals("Gerar CPF", window.botaoGerar.getText());
        // txtDOC is reached through the class rather than the window, and each radio choice must
        // clear it.
        assertEquals("", GeraCPF_CNPJ.txtDOC.getText());
        click(window.botaoGerar);
        String first = GeraCPF_CNPJ.txtDOC.getText();
        assertValid(first, CPF, CPF_CYCLE);
        click(window.botaoGerar);
        assertValid(GeraCPF_CNPJ.txtDOC.getText(), CPF, CPF_CYCLE);
        assertNotEquals(first, GeraCPF_CNPJ.txtDOC.getText());

        click(radio("CNPJ"));
        assertEquals("CNPJ:", window.lblDOC.getText());
        assertEquals("Gerar CNPJ", window.botaoGerar.getText());
        assertEquals("", GeraCPF_CNPJ.txtDOC.getText());
        click(window.botaoGerar);
        assertValid(GeraCPF_CNPJ.txtDOC.getText(), CNPJ, CNPJ_CYCLE);
        click(radio("CPF"));
        assertEquals("", GeraCPF_CNPJ.txtDOC.getText());
    }

    @Test
    public void pressingBeforeChoosingATypeShowsTheMessage() throws Exception {
        openWindow();
        // invokeLater lets the test thread keep polling for the dialog while the click is still
        // running on the event thread.
        SwingUtilities.invokeLater(window.botaoGerar::doClick);
        JDialog dialog = null;
        // Polls up to 200 times at 50 ms, about ten seconds; if no dialog shows, dialog stays null
        // and the next line fails with a NullPointerException.
        for (int tries = 0; dialog == null && tries < 200; tries++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    dialog = (JDialog) w;
        }
        // Expects the option pane to be the first component of the dialog's content pane.
        JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
        assertEquals("Escolha o tipo do documento.", pane.getMessage());
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertEquals("", GeraCPF_CNPJ.txtDOC.getText());
    }

    @Test
    public void cpfCheckDigitsFollowTheRule() {
        int remaindersOfOne = 0;
        for (int n = 0; n < 1000; n++) {
            String digits = assertValid(GeraCPF_CNPJ.geraCPF(), CPF, CPF_CYCLE);
            // The generator weights 1..9 and turns remainder 10 into 0; that is remainder 1 here.
            if (remainder(digits.substring(0, 9), CPF_CYCLE) == 1) remaindersOfOne++;
            if (remainder(digits.substring(0, 10), CPF_CYCLE) == 1) remaindersOfOne++;
        }
        // Across 2000 check digits, this asserts that the branch giving digit 0 was reached at
        // least once.
        assertTrue(remaindersOfOne > 0);
    }

    @Test
    public void cnpjCheckDigitsFollowTheRule() {
        int remaindersBelowTwo = 0;
        for (int n = 0; n < 1000; n++) {
            String digits = assertValid(GeraCPF_CNPJ.geraCNPJ(), CNPJ, CNPJ_CYCLE);
            // Remainders 0 and 1 both give check digit 0 in checkDigit.
            if (remainder(digits.substring(0, 12), CNPJ_CYCLE) < 2) remaindersBelowTwo++;
            if (remainder(digits.substring(0, 13), CNPJ_CYCLE) < 2) remaindersBelowTwo++;
        }
        assertTrue(remaindersBelowTwo > 0);
    }

    private void openWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            window = new GeraCPF_CNPJ();
            window.setVisible(true);
        });
    }

    private JRadioButton radio(String text) {
        // Searches only the direct children of the content pane, so a button nested in a panel is
        // not found.
        for (Component c : window.getContentPane().getComponents())
            if (c instanceof JRadioButton && ((JRadioButton) c).getText().equals(text))
                return (JRadioButton) c;
        throw new AssertionError("no radio button " + text);
    }

    private static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** Checks the format and both check digits; returns the bare digits. */
    private static String assertValid(String number, String format, int cycle) {
        assertTrue(number, number.matches(format));
        String digits = number.replaceAll("\\D", "");
        int length = digits.length();
        // The first check digit comes from all but the last two digits, and the second from all
        // but the last, so the second also covers the first check digit.
        assertEquals(number, checkDigit(digits.substring(0, length - 2), cycle), digits.charAt(length - 2) - '0');
        assertEquals(number, checkDigit(digits.substring(0, length - 1), cycle), digits.charAt(length - 1) - '0');
        return digits;
    }

    private static int checkDigit(String digits, int cycle) {
        int r = remainder(digits, cycle);
        // For 111444777 the remainder is 162 % 11 = 8, so the digit is 3; 1114447773 gives 192 %
        // 11 = 5 and digit 6.
        return r < 2 ? 0 : 11 - r;
    }

    private static int remainder(String digits, int cycle) {
        int sum = 0;
        for (int k = 0; k < digits.length(); k++)
            sum += (digits.charAt(digits.length() - 1 - k) - '0') * (2 + k % cycle);
        return sum % 11;
    }
}
