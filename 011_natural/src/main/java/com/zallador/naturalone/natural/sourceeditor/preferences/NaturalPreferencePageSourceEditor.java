/*
 * Builds an Eclipse preference page whose checkboxes and comment-symbol combo read from and write
 * to the shared Natural preference store set in the constructor. createContents first adds a link
 * to the general text editor page and a heading label, then calls four group builders, each of
 * which creates its widgets and loads their current stored values. performDefaults copies the
 * store's default values into the widgets without saving anything, and performOk writes each
 * widget's state back to the store. The same literal keys are repeated in the builders,
 * performDefaults and performOk, so a renamed key has to be changed in all three places.
 */
package com.zallador.naturalone.natural.sourceeditor.preferences;

import com.zallador.naturalone.natural.ide.preferences.external.NaturalPreferenceContext;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * This class represents the preference page for the Natural Source Editor.
 */
public class NaturalPreferencePageSourceEditor extends PreferencePage
    implements IWorkbenchPreferencePage {

  /** Checkbox for the preferences. */
  private Button buttonSyntaxHighlighting;

  /** Checkbox for the preferences. */
  private Button buttonShowErrorList;

  /** Checkbox for the preferences. */
  private Button buttonShowErrorListRemote;

  /** Checkbox for the preferences. */
  private Button buttonContentAssist;

  /** Checkbox for the preferences. */
  private Button buttonCheckSourceOnSave;

  /** Checkbox for the preferences. */
  private Button buttonConfirmSaveBeforeCheck;

  /** Checkbox for the preferences. */
  private Button buttonRemoveTrailingBlanks;

  /** Label for the preferences. */
  private Label labelCommentSymbol;

  /** Combo box for the preferences. */
  private Combo comboCommentSymbols;

  /**
   * Create a new instance of the Natural preference page for the Natural Source Editor.
   */
  public NaturalPreferencePageSourceEditor() {
    // The store set here is what getPreferenceStore returns in every later method, so all widgets
    // load from and save to this one store.
    setPreferenceStore(NaturalPreferenceContext.getPreferenceStore());
  }

  /*
   *  (non-Javadoc)
   * @see org.eclipse.jface.preference.IPreferencePage#createContents(
   *  org.eclipse.swt.widgets.Composite)
   */
  @Override
  protected Control createContents(Composite parent) {
    Composite composite;
    GridLayout gridLayout;
    GridData gridData;
    Label label;
    final Link link;
    final String id;

    // A single column with zero margins stacks the link, the label and the four groups vertically
    // and stretches them to the full page width.
    composite = new Composite(parent, SWT.NONE);

    // Layout for the whole area
    gridLayout = new GridLayout();
    gridLayout.numColumns = 1;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    composite.setLayout(gridLayout);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    composite.setLayoutData(gridData);

    // Link to the Text Editor Preference Page.
    link = new Link(composite, SWT.NONE);
    // Id of the workbench's general text editor preference page, which the link below targets.
    id = "org.eclipse.ui.preferencePages.GeneralTextEditor";
    link.setText(Messages.NaturalPreferencePageSourceEditor_SeeTextEditorsForGeneralTextEditorPreferences);
    link.addSelectionListener(new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent e) {
          // Builds a preference dialog on the shared text editor page, parented to the link's
          // shell, passing null for the page filter and for the page data.
          PreferencesUtil.createPreferenceDialogOn(link.getShell(), id, null, null);
        }

      });
    link.setToolTipText(Messages.NaturalPreferencePageSourceEditor_ShowTheSharedTextEditorPreferences);

    // Label for the Settings for the Natural Source Editor
    label = new Label(composite, SWT.LEFT);
    label.setText(Messages.NaturalPreferencePageSourceEditor_SettingsForNaturalSourceEditor);

    // Parser Settings
    createParserSettingsGroup(composite);

    // NaturalStyle Settings
    createNATstyleSettingsGroup(composite);

    // Comments
    createCommentsSettingsGroup(composite);

    // Cleanup
    createWhitespaceSettingsGroup(composite);

    // The help id is attached to the page's control from getControl, not to the composite returned
    // below.
    PlatformUI.getWorkbench().getHelpSystem()
            .setHelp(getControl(),
                     "com.zallador.naturalone.natural.doc.core.90118");

    return composite;
  }

  /**
   * Add a group for Parser Settings to the given composite.
   * 
   * @param composite the parent composite for this group
   */
  private void createParserSettingsGroup(Composite composite) {
    Group groupParserSettings;
    GridLayout gridLayout;
    GridData gridData;
    IPreferenceStore ps = getPreferenceStore();

    // Group for Parser Settings
    groupParserSettings = new Group(composite, SWT.NONE);
    groupParserSettings.setText(Messages.NaturalPreferencePageSourceEditor_ParserSettings);
    gridLayout = new GridLayout();
    // Two equal columns 40 pixels apart; the syntax highlighting and content assist checkboxes
    // span both columns, while the two error list checkboxes share one row.
    gridLayout.numColumns = 2;
    gridLayout.horizontalSpacing = 40;
    gridLayout.makeColumnsEqualWidth = true;
    groupParserSettings.setLayout(gridLayout);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    groupParserSettings.setLayoutData(gridData);

    buttonSyntaxHighlighting = new Button(groupParserSettings, SWT.CHECK);
    buttonSyntaxHighlighting.setText(Messages.NaturalPreferencePageSourceEditor_SyntaxHighlighting);
    buttonSyntaxHighlighting
            .setSelection(ps
                    .getBoolean("parser.syntax.highlighting"));
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    // Spanning both columns gives syntax highlighting a row of its own.
    gridData.horizontalSpan = 2;
    buttonSyntaxHighlighting.setLayoutData(gridData);

    // This checkbox and the remote one below have no layout data, so each fills one cell of the
    // same row.
    buttonShowErrorList = new Button(groupParserSettings, SWT.CHECK);
    buttonShowErrorList.setText(Messages.NaturalPreferencePageSourceEditor_ShowErrorList);
    buttonShowErrorList
            .setSelection(ps
                    .getBoolean("parser.show.error.list"));
    // The remote error list option is only available while the error list is shown
    buttonShowErrorList.addSelectionListener(new SelectionAdapter() {
      // The listener uses buttonShowErrorListRemote, which is created a few lines below; this
      // works because the listener only runs on user clicks after createContents has finished.
      public void widgetSelected(SelectionEvent e) {
        buttonShowErrorListRemote.setEnabled(buttonShowErrorList.getSelection());
      }
      // The default-selection event applies the same rule, so the enabled state stays in step
      // however the checkbox is activated.
      public void widgetDefaultSelected(SelectionEvent e) {
        buttonShowErrorListRemote.setEnabled(buttonShowErrorList.getSelection());
      }
    });


    buttonShowErrorListRemote = new Button(groupParserSettings, SWT.CHECK);
    buttonShowErrorListRemote.setText(Messages.NaturalPreferencePageSourceEditor_ShowErrorListForRemoteEditors);
    buttonShowErrorListRemote
            .setSelection(ps
                    .getBoolean("parser.show.error.list.remote"));
    // The listener reacts only to later clicks, so the initial enabled state is set here from the
    // loaded value; for example, a stored false for the error list leaves the remote checkbox
    // disabled but still showing, and later saving, its own stored value.
    buttonShowErrorListRemote.setEnabled(buttonShowErrorList.getSelection());


    buttonContentAssist = new Button(groupParserSettings, SWT.CHECK);
    buttonContentAssist.setText(Messages.NaturalPreferencePageSourceEditor_ContentAssist);
    buttonContentAssist
            .setSelection(ps
                    .getBoolean("parser.content.assist"));
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    // Spanning both columns gives content assist a row of its own.
    gridData.horizontalSpan = 2;
    buttonContentAssist.setLayoutData(gridData);
  }

  /**
   * Add a group for Natural Style Settings to the given composite.
   * 
   * @param composite the parent composite for this group
   */
  private void createNATstyleSettingsGroup(Composite composite) {
    Group groupNATstyleSettings;
    GridLayout gridLayout;
    GridData gridData;
    IPreferenceStore ps = getPreferenceStore();

    // Group
    groupNATstyleSettings = new Group(composite, SWT.NONE);
    groupNATstyleSettings.setText(Messages.NaturalPreferencePageSourceEditor_NATstyleSettings);
    gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    gridLayout.horizontalSpacing = 40;
    gridLayout.makeColumnsEqualWidth = true;
    groupNATstyleSettings.setLayout(gridLayout);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    groupNATstyleSettings.setLayoutData(gridData);

    // Checkboxes
    buttonCheckSourceOnSave = new Button(groupNATstyleSettings, SWT.CHECK);
    buttonCheckSourceOnSave.setText(Messages.NaturalPreferencePageSourceEditor_CheckSourceOnSave);
    buttonCheckSourceOnSave
            .setSelection(ps
                    .getBoolean("natstyle.check.source.on.save"));
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    // Both style checkboxes span the two columns, so each sits on its own row.
    gridData.horizontalSpan = 2;
    buttonCheckSourceOnSave.setLayoutData(gridData);

    buttonConfirmSaveBeforeCheck = new Button(groupNATstyleSettings, SWT.CHECK);
    buttonConfirmSaveBeforeCheck.setText(Messages.NaturalPreferencePageSourceEditor_ConfirmSaveBeforeCheck);
    buttonConfirmSaveBeforeCheck
            .setSelection(ps
                    .getBoolean("natstyle.confirm.save.before.check"));
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = 2;
    buttonConfirmSaveBeforeCheck.setLayoutData(gridData);
  }

  /**
   * Add a group for Comments Settings to the given composite.
   * 
   * @param composite the parent composite for this group
   */
  private void createCommentsSettingsGroup(Composite composite) {
    Group groupCommentsSettings;
    GridLayout gridLayout;
    GridData gridData;
    IPreferenceStore ps = getPreferenceStore();

    // Group for Comments Settings
    groupCommentsSettings = new Group(composite, SWT.NONE);
    groupCommentsSettings.setText(Messages.NaturalPreferencePageSourceEditor_CommentsSettings);
    gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    gridLayout.horizontalSpacing = 40;
    gridLayout.makeColumnsEqualWidth = true;
    groupCommentsSettings.setLayout(gridLayout);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    groupCommentsSettings.setLayoutData(gridData);

    // Label Comment Symbol
    labelCommentSymbol = new Label(groupCommentsSettings, SWT.NONE);
    labelCommentSymbol.setText(Messages.NaturalPreferencePageSourceEditor_CommentSymbol);

    // Combo for Comment Symbols
    String[] comboItems = {Messages.NaturalPreferencePageSourceEditor_Asterisk,
                           Messages.NaturalPreferencePageSourceEditor_SlashAsterisk, Messages.NaturalPreferencePageSourceEditor_TwoAsterisks };
    // Read-only, so only the three items can be chosen; the stored int is an index into
    // comboItems, which makes the order of that array part of the stored format.
    comboCommentSymbols = new Combo(groupCommentsSettings, SWT.DROP_DOWN | SWT.READ_ONLY);
    comboCommentSymbols.setItems(comboItems);
    // If the stored index falls outside 0 to 2, SWT ignores the select call and leaves nothing
    // chosen, and performOk would then store -1 from getSelectionIndex.
    comboCommentSymbols.select(ps
            .getInt("comments.comment.symbol"));
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    comboCommentSymbols.setLayoutData(gridData);
  }

  /**
   * Add a group for White Space Settings to the given composite.
   * 
   * @param composite the parent composite for this group
   */
  private void createWhitespaceSettingsGroup(Composite composite) {
    Group groupWhitespaceSettings;
    GridLayout gridLayout;
    GridData gridData;
    IPreferenceStore ps = getPreferenceStore();

    // Group for White Space Settings
    groupWhitespaceSettings = new Group(composite, SWT.NONE);
    groupWhitespaceSettings.setText(Messages.NaturalPreferencePageSourceEditor_WhitespaceSettings);
    gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    gridLayout.horizontalSpacing = 40;
    gridLayout.makeColumnsEqualWidth = true;
    groupWhitespaceSettings.setLayout(gridLayout);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    groupWhitespaceSettings.setLayoutData(gridData);

    buttonRemoveTrailingBlanks = new Button(groupWhitespaceSettings, SWT.CHECK);
    buttonRemoveTrailingBlanks.setText(Messages.NaturalPreferencePageSourceEditor_RemoveTrailingBlanks);
    buttonRemoveTrailingBlanks
    .setSelection(ps
            .getBoolean("cleanup.remove.trailing.blanks"));
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    // Spanning both columns gives the trailing blanks checkbox a full row.
    gridData.horizontalSpan = 2;
    buttonRemoveTrailingBlanks.setLayoutData(gridData);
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
    // Only the widgets are reset here; the store keeps its current values until performOk writes
    // the widget states.
    super.performDefaults();

    IPreferenceStore ps = getPreferenceStore();

    // Each widget stays null until createContents has run, so every widget is checked before it is
    // used.
    if (buttonSyntaxHighlighting != null) {
      buttonSyntaxHighlighting.setSelection(ps
              .getDefaultBoolean("parser.syntax.highlighting"));
    }

    if (buttonShowErrorList != null) {
      buttonShowErrorList.setSelection(ps
              .getDefaultBoolean("parser.show.error.list"));
    }

    if (buttonShowErrorListRemote != null) {
      buttonShowErrorListRemote.setSelection(ps
              .getDefaultBoolean("parser.show.error.list.remote"));
      // setSelection on the error list checkbox fires no selection event, so the remote checkbox's
      // enabled state is recomputed here from the reset value.
      buttonShowErrorListRemote.setEnabled(buttonShowErrorList.getSelection());
    }

    if (buttonContentAssist != null) {
      buttonContentAssist.setSelection(ps
              .getDefaultBoolean("parser.content.assist"));
    }

    if (buttonCheckSourceOnSave != null) {
      buttonCheckSourceOnSave.setSelection(ps
              .getDefaultBoolean("natstyle.check.source.on.save"));
    }

    if (buttonConfirmSaveBeforeCheck != null) {
      buttonConfirmSaveBeforeCheck.setSelection(ps
              .getDefaultBoolean("natstyle.confirm.save.before.check"));
    }

    if (comboCommentSymbols != null) {
      // The default is also a combo index; for example, a default of 1 selects the second item.
      comboCommentSymbols.select(ps
              .getDefaultInt("comments.comment.symbol"));
    }

    if (buttonRemoveTrailingBlanks != null) {
      buttonRemoveTrailingBlanks
              .setSelection(ps
                      .getDefaultBoolean("cleanup.remove.trailing.blanks"));
    }
  }

  /*
   *  (non-Javadoc)
   * @see org.eclipse.jface.preference.IPreferencePage#performOk()
   */
  @Override
  public boolean performOk() {
    // Every value is written whether or not it changed, including the remote error list flag while
    // its checkbox is disabled.
    IPreferenceStore ps = getPreferenceStore();

    if (buttonSyntaxHighlighting != null) {
      ps.setValue("parser.syntax.highlighting",
              buttonSyntaxHighlighting.getSelection());
    }

    if (buttonShowErrorList != null) {
      ps.setValue("parser.show.error.list",
              buttonShowErrorList.getSelection());
    }

    if (buttonShowErrorListRemote != null) {
      ps.setValue("parser.show.error.list.remote",
              buttonShowErrorListRemote.getSelection());
    }

    if (buttonContentAssist != null) {
      ps.setValue("parser.content.assist",
              buttonContentAssist.getSelection());
    }

    if (buttonCheckSourceOnSave != null) {
      ps.setValue("natstyle.check.source.on.save",
              buttonCheckSourceOnSave.getSelection());
    }

    if (buttonConfirmSaveBeforeCheck != null) {
      ps.setValue("natstyle.confirm.save.before.check",
              buttonConfirmSaveBeforeCheck.getSelection());
    }

    if (comboCommentSymbols != null) {
      // The selection index itself is stored, matching getInt and select when the page is built.
      ps.setValue("comments.comment.symbol",
              comboCommentSymbols.getSelectionIndex());
    }

    if (buttonRemoveTrailingBlanks != null) {
      ps.setValue("cleanup.remove.trailing.blanks",
              buttonRemoveTrailingBlanks.getSelection());
    }

    // Returning true lets the dialog close; this page checks no values before saving.
    return true;
  }
}
