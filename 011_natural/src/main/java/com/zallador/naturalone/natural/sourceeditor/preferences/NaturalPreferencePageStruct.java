/*
 * Builds a preference page for formatting options: an indentation size and a maximum line length
 * as text fields, a combo for how comment lines are indented, and two checkboxes for indenting
 * after DEFINE DATA and DEFINE SUBROUTINE. createContents loads every widget from the shared
 * store, performDefaults resets the widgets to the store's defaults, and performOk writes them
 * back, with the two sizes kept as strings. Verify listeners filter what may be typed into the
 * text fields, and modify listeners check the ranges (indentation 1 to 9, line length 1 to 245)
 * and set the page's error message and valid flag. Both fields share that one flag, so the
 * indentation listener re-runs the line length check after a valid entry.
 */
package com.zallador.naturalone.natural.sourceeditor.preferences;

import com.zallador.naturalone.natural.ide.preferences.external.NaturalPreferenceContext;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;


/**
 * This class represents the preference page for structuring Natural source code.
 */
public class NaturalPreferencePageStruct extends PreferencePage
implements IWorkbenchPreferencePage {

  /** Combo box for the preferences. */
  Combo comboIndentComments;

  /** Input field for the preferences. */
  Text textIndentation;

  /** Input field for the preferences. */
  Text textLinelength;

  /** Group. */
  Group groupAdditionalOptions;

  /** Checkbox for the preferences. */
  Button buttonDefineData;

  /** Checkbox for the preferences. */
  Button buttonDefineSubroutine;


  /**
   * Create a new instance of the Natural preference page for the Natural Struct Editor.
   */
  public NaturalPreferencePageStruct() {
    // Same shared store as the source editor page, so the widgets read and write the common
    // Natural preferences.
    setPreferenceStore(NaturalPreferenceContext.getPreferenceStore());
  }

  /*
   *  (non-Javadoc)
   * @see org.eclipse.jface.preference.IPreferencePage#createContents(org.eclipse.swt.widgets.Composite)
   */
  protected Control createContents(Composite parent) {
    IPreferenceStore ps = getPreferenceStore();
    Composite composite;
    GridLayout gridLayout;
    GridData gridData;
    Label label;

    // Create the composite area
    composite = new Composite(parent, SWT.NONE);
    // Two columns: each label sits on the left with its input on the right, and the options group
    // spans both.
    gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.makeColumnsEqualWidth = false;
    gridLayout.verticalSpacing = 9;
    composite.setLayout(gridLayout);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    composite.setLayoutData(gridData);

    // Group indentation
    label = new Label(composite, SWT.NONE);
    label.setText(Messages.NaturalPreferencePageStruct_IndentationSize);
    textIndentation = new Text(composite, SWT.BORDER);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.widthHint = 20;
    textIndentation.setLayoutData(gridData);
    // The size is loaded and later saved as a string, not an int.
    textIndentation.setText(ps
            .getString("natural.editor.struct.indentation"));

    // Only digits may be entered
    textIndentation.addVerifyListener(new VerifyListener() {

      // event.text is the inserted text, which is empty for a deletion, so the loop does not run
      // and deletions pass; the loop stops at the first non-digit and rejects the whole insertion,
      // so typing "a" is refused with an error while pasting "12" is accepted.
      public void verifyText(VerifyEvent event) {
        event.doit = true;
        for (int i = 0; (event.doit) && (i < event.text.length()); i++) {
          event.doit = Character.isDigit(event.text.charAt(i));
        }
        if (event.doit) {
          // An accepted edit then fires the modify listener, which sets a range message again if
          // the new value needs one.
          setErrorMessage(null);
        } else {
          setErrorMessage(Messages.NaturalPreferencePageStruct_OnlyDigitsAllowed);
        }
      }
    });

    // The indentation size must be between 1 and 9
    textIndentation.addModifyListener(new ModifyListener() {

      // This listener also touches textLinelength, which is created further down; that works
      // because it only runs on edits made after createContents has finished.
      public void modifyText(ModifyEvent event) {
        // The page is marked valid first, and each failing branch below sets it back to false.
        setValid(true);
        if (textIndentation.getText().length() == 0) {
          setErrorMessage(Messages.NaturalPreferencePageStruct_MustBeANumber1);
          setValid(false);
        } else {
          int size;
          try {
            size = Integer.parseInt(textIndentation.getText());
          } catch (NumberFormatException ex) {
            // Parsing can still fail, because this field has no text limit and a digit string too
            // long for an int, such as "99999999999", gets past the verify listener; -1 sends it
            // to the out-of-range branch.
            size = -1;
          }
          // For example, "5" passes, while "0" or "12" shows the 1 to 9 message and invalidates
          // the page.
          if ((size >= 1) && (size <= 9)) {
            setErrorMessage(null);
            // Re-run the line length check so an invalid length keeps the page invalid.
            textLinelength.notifyListeners(SWT.Modify, new Event());
          } else {
            setErrorMessage(Messages.NaturalPreferencePageStruct_MustBeANumber2);
            setValid(false);
          }
        }
      }
    });

    // Group for indentation of comments
    label = new Label(composite, SWT.NONE);
    label.setText(Messages.NaturalPreferencePageStruct_IndendationAlignmentOfComments);
    String[] comboItems = {Messages.NaturalPreferencePageStruct_IndentCommentLines,
                           Messages.NaturalPreferencePageStruct_DoNotIndentCommentLines,
                           Messages.NaturalPreferencePageStruct_AlignCommentLinesLeftJustified };
    comboIndentComments = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    comboIndentComments.setItems(comboItems);
    comboIndentComments.select(ps
            .getInt("source.editor.struct.indentation.comments"));
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    comboIndentComments.setLayoutData(gridData);

    Label labelLineLength = new Label(composite, SWT.NONE);
    labelLineLength.setText(Messages.NaturalPreferencePageStruct_MaxLineLength);
    textLinelength = new Text(composite, SWT.BORDER);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.widthHint = 20;
    textLinelength.setLayoutData(gridData);
    textLinelength.setText(ps
            .getString("natural.editor.struct.line.maxlength"));
    // At most three characters, so at most 999; the modify listener then narrows the value to 1 to
    // 245.
    textLinelength.setTextLimit(3);

    textLinelength.addVerifyListener(new VerifyListener() {
      public void verifyText(VerifyEvent e) {
        // Rejected text is replaced with an empty string, which inserts nothing instead of
        // cancelling the edit; a deletion, whose text is already empty, still removes characters,
        // and pasting "1a" inserts nothing.
        if (!e.text.matches("[0-9]{1,8}")) {
          e.text = "";
        }
      }
    });

    // The maximum line length must be between 1 and 245
    textLinelength.addModifyListener(new ModifyListener() {

      public void modifyText(ModifyEvent e) {

        // For example, "120" clears the message and marks the page valid, "250" and an empty field
        // show the line length message and mark it invalid.
        if (textLinelength.getText().length() > 0) {
          if (textLinelength.getText().matches("[0-9]{1,8}")) {
            int lt;
            try {
              lt = Integer.parseInt(textLinelength.getText());
              if (lt >= 1 && lt <= 245) {
                setErrorMessage(null);
                setValid(true);
              } else {
                setErrorMessage(Messages.NaturalPreferencePageStruct_InvalidMaxLine);
                setValid(false);
              }
            } catch (NumberFormatException ex) {
              // A parse failure leaves the message and the valid flag as they were.
              return;
            }

          }
        } else {
          setErrorMessage(Messages.NaturalPreferencePageStruct_InvalidMaxLine);
          setValid(false);
        }
      }

    });

    // Group for indentation after DEFINE DATA and DEFINE SUBROUTINE
    groupAdditionalOptions = new Group(composite, SWT.NONE);
    groupAdditionalOptions.setText(Messages.NaturalPreferencePageStruct_AdditionalStructFormattingOptions);
    groupAdditionalOptions.setEnabled(true);
    GridLayout groupLayout = new GridLayout();
    groupLayout.numColumns = 1;
    groupLayout.verticalSpacing = 9;
    groupLayout.horizontalSpacing = 9;
    groupAdditionalOptions.setLayout(groupLayout);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    // The options group spans both columns beneath the label and input pairs.
    gridData.horizontalSpan = 2;
    groupAdditionalOptions.setLayoutData(gridData);

    buttonDefineData = new Button(groupAdditionalOptions, SWT.CHECK);
    buttonDefineData.setText(Messages.NaturalPreferencePageStruct_IndentationAfterDefineDataStatement);
    buttonDefineData
            .setSelection(ps
                    .getBoolean("source.editor.struct.indentation.define.data"));

    buttonDefineSubroutine = new Button(groupAdditionalOptions, SWT.CHECK);
    buttonDefineSubroutine.setText(Messages.NaturalPreferencePageStruct_IndentationAfterDefineSubroutineStatement);
    buttonDefineSubroutine
            .setSelection(ps
                    .getBoolean("source.editor.struct.indentation.define.subroutine"));
    PlatformUI.getWorkbench().getHelpSystem()
                .setHelp(getControl(),
                         "com.zallador.naturalone.natural.doc.core.90127");
    return composite;
  }

  /*
   *  (non-Javadoc)
   * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
   */
  public void init(IWorkbench workbench) {
    // Not used.
  }

  /*
   *  (non-Javadoc)
   * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
   */
  @Override
  protected void performDefaults() {
    // setText on the text fields fires their verify and modify listeners, so the restored defaults
    // are range-checked again and the valid flag and message follow them.
    super.performDefaults();

    IPreferenceStore ps = getPreferenceStore();

    if (textIndentation != null) {
      textIndentation.setText(ps
              .getDefaultString("natural.editor.struct.indentation"));
    }

    if (textLinelength != null) {
      textLinelength.setText(ps
              .getDefaultString("natural.editor.struct.line.maxlength"));
    }

    if (comboIndentComments != null) {
      comboIndentComments
              .select(ps.getDefaultInt("source.editor.struct.indentation.comments"));
    }

    if (buttonDefineData != null) {
      buttonDefineData.setSelection(ps
              .getDefaultBoolean("source.editor.struct.indentation.define.data"));
    }

    if (buttonDefineSubroutine != null) {
      buttonDefineSubroutine
              .setSelection(ps
                      .getDefaultBoolean("source.editor.struct.indentation.define.subroutine"));
    }
  }

  /*
   *  (non-Javadoc)
   * @see org.eclipse.jface.preference.IPreferencePage#performOk()
   */
  @Override
  public boolean performOk() {
    IPreferenceStore ps = getPreferenceStore();

    if (textIndentation != null) {
      // The text is stored as typed, as a string, matching getString when the page is built.
      ps.setValue("natural.editor.struct.indentation",
              textIndentation.getText());
    }

    if (textLinelength != null) {
      ps.setValue("natural.editor.struct.line.maxlength",
              textLinelength.getText());
    }

    if (comboIndentComments != null) {
      // The stored value is the selected index: 0 indents comment lines, 1 leaves them unindented
      // and 2 aligns them left-justified, following the order of comboItems.
      ps.setValue("source.editor.struct.indentation.comments",
              comboIndentComments.getSelectionIndex());
    }

    if (buttonDefineData != null) {
      ps.setValue("source.editor.struct.indentation.define.data",
              buttonDefineData.getSelection());
    }

    if (buttonDefineSubroutine != null) {
      ps.setValue("source.editor.struct.indentation.define.subroutine",
              buttonDefineSubroutine.getSelection());
    }
    // Returning true lets the dialog close; this method itself does not repeat the range checks.
    return true;
  }
}
