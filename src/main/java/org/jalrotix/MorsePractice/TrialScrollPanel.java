/*
 * Puts the trial matrix in a ScrollPane, with a sent-symbol label above it and a received-symbol
 * label to its left. Each label listens to the pane's matching adjustable, so the headers scroll
 * with the grid. Both labels use the matrix's cell size so that their cells line up with its
 * columns and rows.
 */
package org.jalrotix.MorsePractice;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.ScrollPane;

class TrialScrollPanel extends Panel {

  public TrialScrollPanel(TrialData data, Font font) {
    ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    TrialMatrix matrix = new TrialMatrix(scrollPane, data, font);
    // These are read after the matrix is constructed, because its constructor computes them from
    // the widest cell text.
    int cellWidth = matrix.getCellWidth();
    int cellHeight = matrix.getCellHeight();
    scrollPane.add(matrix);

    Adjustable hAdj = scrollPane.getHAdjustable();
    Adjustable vAdj = scrollPane.getVAdjustable();

    TrialLabel hLabel = new TrialLabel(data, font, cellWidth, cellHeight, true);
    TrialLabel vLabel = new TrialLabel(data, font, cellWidth, cellHeight, false);

    hAdj.addAdjustmentListener(hLabel);
    vAdj.addAdjustmentListener(vLabel);

    Dimension dim = matrix.getPreferredSize();
    // The pane starts at the matrix's full preferred size.
    scrollPane.setSize(dim.width, dim.height);

    // One constraints object is reused, so each add below changes only the fields that differ from
    // the previous component.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridbag);

    // Add horizontal label
    c.gridy = 0;
    c.gridx = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0,0,0,0);
    gridbag.setConstraints(hLabel, c);
    add(hLabel);
  
    // Add vertical label
    c.gridy = 1;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.VERTICAL;
    gridbag.setConstraints(vLabel, c);
    add(vLabel);

    // Add trial results matrix
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(scrollPane, c);
    add(scrollPane);
  }
}
