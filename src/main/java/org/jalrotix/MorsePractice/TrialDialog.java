package org.jalrotix.MorsePractice;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Stack;

class TrialDialog extends Dialog
  implements ActionListener, FocusListener
{
	private      Button okButton    = new Button(" OK ");
	TrialData    trialData          = null;
	private static final Font labelFont = new Font("Serif", Font.BOLD, 12);
	private static final Font textFont  = new Font("SansSerif", Font.PLAIN, 10);

	/**
	 * Constructor.  Adds components to the dialog and then sizes itself
	 * to fit, limited to three quarters of the screen, and shows it.
	 */
    public TrialDialog(
      Component comp,
      String title,
      String resultText,
      Trial trial,
      String sent,
      String got)
    {
		// Modal dialog; the owner may be null if the component has no Frame ancestor.
		super(getFrame(comp),title,true);
		setResizable(true);
		// Built first because the tally panel needs the data.
		trialData = new TrialData(trial);
		// Ok button at the bottom of the screen:
		okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		okButton.addActionListener(this);
		addFocusListener(this);
		setFont(labelFont);
		setBackground(SystemColor.control);
		TrialScrollPanel tsp = new TrialScrollPanel(trialData, textFont);
		
		Label resultLabel = new Label(resultText, Label.CENTER);
		Label sentLabel = new Label("Sent", Label.CENTER);
		VerticalLabel gotLabel = new VerticalLabel("Received");
		Panel topPanel = new Panel();
		topPanel.setLayout(new BorderLayout());
		topPanel.add(tsp, BorderLayout.CENTER);
		topPanel.add(sentLabel, BorderLayout.NORTH);
		topPanel.add(gotLabel, BorderLayout.WEST);
		topPanel.add(resultLabel, BorderLayout.SOUTH);
		
		ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		scrollPane.add(new ResultPanel(scrollPane, textFont, sent, got));
		
		// Create layout manager.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        // Trial screen at the top of the dialog box:
		c.gridy  	  = 0;
		c.gridx       = 0;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		c.weightx     = 1.0;
		c.weighty     = 1.0;
        c.fill        = GridBagConstraints.BOTH;
        c.anchor      = GridBagConstraints.CENTER;
        c.insets      = new Insets(2,2,2,2);
        gridbag.setConstraints(topPanel, c);
        add(topPanel);

        // Results text, indented by the width of the vertical label:
        c.gridy       = 1;
		c.weighty     = 0.0;
        c.fill        = GridBagConstraints.HORIZONTAL;
        // Indents the result panel by the vertical label's width so it lines up with the matrix,
        // not the label.
        int inset     = gotLabel.getPreferredSize().width;
        c.insets      = new Insets(2,2+inset,2,2);
        gridbag.setConstraints(scrollPane, c);
        add(scrollPane);

        // Ok button at the bottom of the screen:
		c.gridy 	  = 2;
		c.weightx     = 0.0;
		c.fill        = GridBagConstraints.NONE;
        c.insets      = new Insets(2,2,2,2);
        gridbag.setConstraints(okButton, c);
		add(okButton);

		// Size window to fit:
		pack();
		validate();
		Dimension size = getPreferredSize();
		Insets in = getInsets();
		size.width += in.left + in.right;
		size.height += in.top + in.bottom;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The screen size is cut to three quarters, with a further 24 pixels off the height, and
		// the dialog is limited to that.
		screenSize.width = screenSize.width * 3/4;
		screenSize.height = screenSize.height * 3/4 - 24;
		size.width = Math.min(size.width, screenSize.width);
		size.height = Math.min(size.height, screenSize.height);
		setSize(size.width, size.height);
		setVisible(true);
    }

	/**
	 * Only action event possible is when the ok button
	 * is selected.  Closes the dialog.
     */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			// Hides then releases native resources; the dialog cannot be shown again afterwards.
			setVisible(false);		   // Remove window from screen
			dispose();
		}
    }

	// When the dialog gains focus, pass it on to the "OK" button;
	// when it loses focus, transfer focus from the "OK" button.
    public void focusGained(FocusEvent e) { okButton.requestFocus(); }
    public void focusLost(FocusEvent e) { okButton.transferFocus(); }


	/**
	 * Adds a 4 pixel margin to the insets of the dialog.
	 * @return the bounding insets of this frame.
	 */
	public Insets getInsets() {
		// Clones so the 4-pixel margin does not change the insets object returned by the
		// superclass.
		Insets i = (Insets)super.insets().clone();
		i.top += 4;     i.left += 4;    i.right += 4;  i.bottom += 4;
		return i;
	}

	/**
	 * Utility routine to find the frame ancestor of a component.
	 * @param comp component (frame or dialog) to start search for frame
	 *     parent.
	 * @return frame ancestor (null means we didn't find a frame.
	 */
	public static Frame getFrame(Component comp) {
		while (comp != null && !(comp instanceof Frame))
		{
			comp = comp.getParent();
		}
		return (Frame)comp;
	}

	/**
	 * Print the bounds of a component and, recursively, of all
	 * its children.
	 * @param comp current component to show the bounds of.
	 * @param stack recursion stack.
	 */
	private void showAllComponents(Component comp, Stack stack) {
		int level = stack.size();
		for (int it=0; it<level; it++) System.out.print("  ");
		System.out.print(comp.getBounds());
		if (comp instanceof Container) {
			stack.push(comp);
			Container cont = (Container)comp;
			int nCompsChildren = cont.getComponentCount();
			System.out.println(", inset: "+cont.getInsets()+", has "+nCompsChildren);
			for (int compChild=0; compChild<nCompsChildren; compChild++) {
				Component child = cont.getComponent(compChild);
				// A component already on the stack is an ancestor, so it is reported instead of
				// recursed into.
				if (stack.contains(child)) {
					System.out.println("*** Recursing ***");
				} else {
					showAllComponents(child, stack);
				}
			}
			stack.pop();
		} else {
			System.out.println();
		}
	}
}
