/*
 * Builds the controls of a two-column grid page. Each helper adds its controls to the composite in
 * call order, and a grid layout fills rows left to right. So a labelled field takes one row, and a
 * button or table takes a whole row. A control that fills only one cell would shift every later
 * label and field pair.
 */
package com.zallador.naturalone.natural.ant.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The controls of the deploy file wizard's pages, in two columns: a label and its field, or a
 * button over both.
 */
class AntWizardControls {

    static Composite page(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        // The columns are not forced to equal width, so the label column sizes to its longest
        // label.
        composite.setLayout(new GridLayout(2, false));
        return composite;
    }

    static Text text(Composite composite, String label, int style) {
        new Label(composite, SWT.NONE).setText(label);
        Text text = new Text(composite, SWT.BORDER | style);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return text;
    }

    static Button button(Composite composite, String label, int style) {
        Button button = new Button(composite, style);
        button.setText(label);
        // The button spans both columns, so it gets a row of its own.
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        return button;
    }

    static Combo combo(Composite composite, String label, String[] items) {
        new Label(composite, SWT.NONE).setText(label);
        // The combo is read-only, so only the given items can be chosen.
        Combo combo = new Combo(composite, SWT.READ_ONLY);
        combo.setItems(items);
        combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return combo;
    }

    static Table table(Composite composite, int style, String... columns) {
        Table table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION | style);
        table.setHeaderVisible(true);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        // Gives a preferred height of 120 pixels instead of one that fits every row. The table
        // still grows into spare space, since it grabs in both directions.
        data.heightHint = 120;
        table.setLayoutData(data);
        for (String column : columns) {
            TableColumn tableColumn = new TableColumn(table, SWT.NONE);
            tableColumn.setText(column);
            tableColumn.setWidth(180);
        }
        return table;
    }
}
