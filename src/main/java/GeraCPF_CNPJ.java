/*
 * Shows a fixed-size Swing window that makes random Brazilian CPF or CNPJ numbers with valid check
 * digits. Choosing a radio button clears the field and relabels the label and the button. Pressing
 * the button then calls the static generator for the chosen type and shows its formatted result in
 * the read-only field. The button's own text records whether a type has been picked yet. Each
 * generator draws random base digits, computes two modulo-11 check digits in turn, and inserts the
 * punctuation.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class GeraCPF_CNPJ extends JFrame {
	
	private static final long serialVersionUID = -2179018680787011195L;
	
	JButton botaoGerar;
	JLabel lblDOC;
    static JTextField txtDOC;
    /**
     * Grouping the two radio buttons lets only one be selected at a time; since neither starts
     * selected, the button keeps its first text until the user picks one.
     */
    private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbtnCpf;
	private JRadioButton rdbtnCnpj;
 
    public GeraCPF_CNPJ(){
    	
        getContentPane().setBackground(new Color(0, 128, 0));
        
        setIconImage(Toolkit.getDefaultToolkit().getImage(GeraCPF_CNPJ.class.getResource("/imagens/Brazil.png")));
        
        setSize(416, 183);
        setTitle("Gerador de CPF ou CNPJ");
        setLocationRelativeTo(null);
        setResizable(false);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        // With no layout manager, each component's position and size come only from its setBounds
        // call.
        getContentPane().setLayout(null);
        
        lblDOC = new JLabel("DOC:");
        lblDOC.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDOC.setBounds(10, 60, 96, 35);
        lblDOC.setFont(new Font("Arial", Font.BOLD, 30));
        
        getContentPane().add(lblDOC);
        
        txtDOC = new JTextField();
        txtDOC.setBounds(112, 60, 288, 35);
        txtDOC.setEditable(false);
        txtDOC.setBackground(Color.yellow);
        txtDOC.setHorizontalAlignment(SwingConstants.CENTER);
        txtDOC.setFont(new Font("Arial", Font.BOLD, 30));
        
        getContentPane().add(txtDOC);
        
        botaoGerar = new JButton("Gerar DOC");
        botaoGerar.setForeground(Color.WHITE);
        botaoGerar.setBackground(new Color(0, 0, 255));
        botaoGerar.setFont(new Font("Arial", Font.BOLD, 26));
        
        botaoGerar.setBounds(112, 106, 288, 35);
        
        botaoGerar.addActionListener(new ActionListener() {
        	
            // rdbtnCpf is read only when the button is clicked, after the constructor has assigned
            // it.
            public void actionPerformed(ActionEvent e){
            	
            	// The button text only changes once a document type has been chosen
            	if (botaoGerar.getText().equals("Gerar DOC")) {
            		
            		JOptionPane.showMessageDialog(null, "Escolha o tipo do documento.");
            		
            	}
            	else {
            		
            		if (rdbtnCpf.isSelected()) {
            			
            			txtDOC.setText(geraCPF());
            			
            		}
            		else {
            			
            			// Any button text other than the initial one was set by one of the radio
            			// buttons, so if CPF is not selected, CNPJ is.
            			txtDOC.setText(geraCNPJ());
            		}
            	}
            }
        });
        
        getContentPane().add(botaoGerar);
        
        rdbtnCpf = new JRadioButton("CPF");
        rdbtnCpf.setBackground(new Color(0, 128, 0));
        rdbtnCpf.addActionListener(new ActionListener() {
        	
        	public void actionPerformed(ActionEvent e) {
        		
        		// Clearing the field stops a number of the other type from staying under the new
        		// label.
        		txtDOC.setText("");
        		lblDOC.setText("CPF:");
        		botaoGerar.setText("Gerar CPF");
        		
        	}
        });
        
        buttonGroup.add(rdbtnCpf);
        rdbtnCpf.setFont(new Font("Arial", Font.BOLD, 30));
        rdbtnCpf.setBounds(112, 10, 110, 43);
        getContentPane().add(rdbtnCpf);
        
        rdbtnCnpj = new JRadioButton("CNPJ");
        rdbtnCnpj.setBackground(new Color(0, 128, 0));
        rdbtnCnpj.addActionListener(new ActionListener() {
        	
        	public void actionPerformed(ActionEvent e) {
        		
        		txtDOC.setText("");
        		lblDOC.setText("CNPJ:");
        		botaoGerar.setText("Gerar CNPJ");
        		
        	}
        });
        
        buttonGroup.add(rdbtnCnpj);
        rdbtnCnpj.setFont(new Font("Arial", Font.BOLD, 30));
        rdbtnCnpj.setBounds(290, 10, 110, 43);
        getContentPane().add(rdbtnCnpj);
        
    }
 
    /**
     * Builds the window and shows it; closing it exits the program.
     */
    public static void main(String args[]){
        JFrame obJanela = new GeraCPF_CNPJ();
        obJanela.setVisible(true);
    }
 
    /**
     * Returns an 11-digit CPF formatted as ddd.ddd.ddd-dd, built from nine random digits and two
     * check digits.
     */
    public static String geraCPF(){
        String cpf = "";
        int numero = 0;
        for (int i = 1; i <= 9; i++) {
        	
            // Math.random stays below 1, so this truncates to a digit from 0 to 9.
            numero = (int) (Math.random() * 10);
            cpf += numero;
        }
        
        String ncpf = cpf;

        int dig1 = 0, dig2 = 0, ver1 = 0, ver2 = 0, i, j;
 
        // First check digit: base digits weighted 1..9, modulo 11
        i = 0;
        j = 1;

        while (i <= 8) {
        	
            dig1 = dig1 + Integer.parseInt(ncpf.substring(i, i + 1)) * j;
            i = i + 1;
            j = j + 1;
        }
        // For base 111444777 the weighted sum is 234, and 234 % 11 gives 3; the second pass over
        // 114447773 sums to 225, which gives 5, so the result is 111.444.777-35.
        ver1 = dig1 % 11;

        // A remainder of 10 is not a single digit, so it becomes 0.
        if (ver1 == 10)
            ver1 = 0;

        // The first check digit must be appended before the second pass, which reads positions 1
        // to 9 of the string, now 10 digits long.
        ncpf = ncpf + ver1;

        // Second check digit: digits 2..10 weighted 1..9, modulo 11
        i = 1;
        j = 1;
        while (i <= 9) {
        	
            dig2 = dig2 + Integer.parseInt(ncpf.substring(i, i + 1)) * j;
            i = i + 1;
            j = j + 1;
        }
        
        ver2 = dig2 % 11;

        if (ver2 == 10)
            ver2 = 0;

        ncpf = ncpf + ver2;

        cpf = ncpf;

        // Indices 0-3, 3-6, 6-9 and 9-11 split the 11 digits into groups of 3, 3, 3 and 2.
        cpf = cpf.substring(0, 3) + "." + cpf.substring(3, 6) + "."
                + cpf.substring(6, 9) + "-" + cpf.substring(9, 11);
        
        return cpf;
    }
 
    /**
     * Returns a 14-digit CNPJ formatted as dd.ddd.ddd/dddd-dd, built from eight random digits, the
     * fixed block 0001 and two check digits.
     */
    public static String geraCNPJ(){
        String cnpj = "";
        int numero = 0;
        for (int i = 1; i <= 8; i++) {
            numero = (int) (Math.random() * 10);
            cnpj += numero;
        }
 
        cnpj += "0001";
 
        String dv = "";
 
        int dig1 = 0, dig2 = 0, ver1 = 0, ver2 = 0, i, j;
 
        // Weights for the first check digit: 5432 98765432
        for (i = 5; i >= 2; i--) {
            dv += i;
        }
 
        for (i = 9; i >= 2; i--)
            dv += i;
 
        // i walks the weight string and j walks the number in step; both are 12 long here and 13
        // on the second pass.
        i = 0;
        j = 0;
 
        while (i < dv.length()) {
            dig1 = dig1 + Integer.parseInt(dv.substring(i, i + 1))
                    * Integer.parseInt(cnpj.substring(j, j + 1));
            i = i + 1;
            j = j + 1;
        }
 
        // Remainders 0 and 1 give 0, and any other remainder gives 11 minus it. For 112223330001
        // the sum is 102 with remainder 3, so ver1 is 8. The second sum, over 1122233300018, is
        // 120 with remainder 10, so ver2 is 1, giving 11.222.333/0001-81.
        if (dig1 % 11 < 2)
            ver1 = 0;
        else
            ver1 = 11 - dig1 % 11;
 
        // Weights for the second check digit gain a leading 6
        dv = 6 + dv;
        // The new digit makes the number 13 long, matching the 13 weights now in dv.
        cnpj = cnpj + ver1;
 
        i = 0;
        j = 0;
 
        while (i < dv.length()) {
            dig2 = dig2 + Integer.parseInt(dv.substring(i, i + 1))
                    * Integer.parseInt(cnpj.substring(j, j + 1));
            i = i + 1;
            j = j + 1;
        }
 
        if (dig2 % 11 < 2)
            ver2 = 0;
        else
            ver2 = 11 - dig2 % 11;
 
        cnpj = cnpj + ver2;
 
        // Cuts the 14 digits into groups of 2, 3, 3, 4 and 2.
        cnpj = cnpj.substring(0, 2) + "." + cnpj.substring(2, 5) + "."
                + cnpj.substring(5, 8) + "/" + cnpj.substring(8, 12) + "-"
                + cnpj.substring(12, 14);
 
        return cnpj;
    }
}
