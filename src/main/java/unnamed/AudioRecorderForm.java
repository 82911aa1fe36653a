/*
 * Records, plays back, saves, sends, previews and deletes one audio clip held in memory, and
 * changes which commands the form shows as the clip moves between states. commandAction tells
 * commands apart by comparing label text with the Config labels, so the first branch whose label
 * matches wins. Recording and reset are handed to task objects that are given this form and
 * started with start(); the static accessors at the bottom give package code access to the private
 * player, record control, buffer, start time and commands. Static flags such as savedToDisk and
 * savePending are shared by every instance and decide whether save and delete act on the in-memory
 * clip or on a stored file. releasePlayer drops the player and the clip when the form is left.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

public final class AudioRecorderForm extends Form implements CommandListener {

    /**
     * Cleared when reset is chosen.
     */
    public static boolean resetRequested = false;

    /**
     * When true, save opens the file browser on recordedFileName instead of saving again, and
     * delete confirms with AudioSaveDeleteConfirm instead of AudioDeleteConfirm.
     */
    public static boolean savedToDisk = false;

    public static String lastPath = null;

    /**
     * Set just before the clip goes to saveAudio; reset clears it again.
     */
    public static boolean savePending = false;

    public static boolean resetPending;

    /**
     * File name that the file browser selects when save is chosen after the clip was stored.
     */
    public static String recordedFileName;

    private Player player;
    private Command exitCommand;
    private Command recordCommand;
    private Command resetCommand;
    private Command sendCommand;
    private Command saveCommand;
    private Command previewCommand;
    private Command deleteCommand;
    private Command playCommand;
    private Command stopCommand;
    private long startTime;
    /**
     * The clip bytes; play needs it non-null, and send needs it non-null and non-empty.
     * releasePlayer sets it back to null.
     */
    public byte[] recordedData = null;
    private RecordControl recordControl;
    private ByteArrayOutputStream outputBuffer;
    /**
     * Controls whether the save command is part of the post-recording menu.
     */
    public boolean saveAllowed = true;
    public static boolean isActive = false;
    private VolumeControl volumeControl;

    /**
     * Builds every command up front but shows only reset and exit, beside the hint text, until a
     * clip exists.
     */
    public AudioRecorderForm() {
        super(Config.getInstance().audioTitle);
        isActive = false;
        // Each label must differ from the others, because commandAction tells commands apart by
        // label and not by object.
        resetCommand = new Command(Config.getInstance().resetLabel, Command.OK, 0);
        recordCommand = new Command(Config.getInstance().recordLabel, Command.OK, 0);
        playCommand = new Command(Config.getInstance().playAudioLabel, Command.ITEM, 1);
        deleteCommand = new Command(Config.getInstance().deleteLabel, Command.ITEM, 2);
        saveCommand = new Command(Config.getInstance().saveLabel, Command.ITEM, 3);
        sendCommand = new Command(Config.getInstance().sendLabel, Command.ITEM,4);
        previewCommand = new Command(Config.getInstance().previewLabel, Command.ITEM, 5);
        stopCommand = new Command(Config.getInstance().stopLabel, Command.BACK, 0);
        exitCommand = new Command(Config.getInstance().exitLabel, Command.BACK, 0);
        addCommand(resetCommand);
        addCommand(exitCommand);
        append(Config.getInstance().audioHint);
        setCommandListener(this);
    }

    /**
     * A failed stop is only logged, and deallocate and close still run. Clearing the clip, buffer
     * and record control means play and send do nothing until a new recording sets recordedData
     * again.
     */
    public final void releasePlayer() {
        if(player != null) {
            try {
                player.stop();
            } catch(Throwable exception) {
                exception.printStackTrace();
            }
            player.deallocate();
            player.close();
            player = null;
        }
        recordedData = null;
        outputBuffer = null;
        recordControl = null;
        System.gc();
    }

    public final void commandAction(Command command, Displayable screen) {
        if(command.getLabel().equals(Config.getInstance().resetLabel)) {
            // All four static flags are cleared before the reset task starts, so a new recording
            // starts out as unsaved with no save in progress.
            resetRequested = false;
            savedToDisk = false;
            savePending = false;
            AudioRecorderForm.resetPending = false;
            (new AudioResetTask(this)).start();
            return;
        }
        else if(command.getLabel().equals(Config.getInstance().recordLabel)) {
            (new AudioRecordTask(this)).start();
            return;
        }
        else if(command.getLabel().equals(Config.getInstance().stopLabel)) {
            // Stops the clip and rebuilds the post-recording menu. Save only appears when
            // saveAllowed is set.
            try {
                // If no player exists, the resulting exception is caught and logged, and the menu
                // is rebuilt anyway.
                player.stop();
            } catch(Throwable exception) {
                exception.printStackTrace();
            }
            removeAllCommands();
            addCommand(playCommand);
            addCommand(resetCommand);
            addCommand(deleteCommand);
            if(saveAllowed)
                addCommand(saveCommand);
            addCommand(sendCommand);
            addCommand(previewCommand);
            addCommand(exitCommand);
            return;
        }
        else if(!command.getLabel().equals(Config.getInstance().playAudioLabel))
            if(command.getLabel().equals(Config.getInstance().exitLabel)) {
                // The main screen is shown first, then the player and the clip are released, so
                // coming back to this form needs a new recording.
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                releasePlayer();
                return;
            }
            else if(command.getLabel().equals(Config.getInstance().sendLabel)) {
                // With no clip, or an empty one, send does nothing and the form stays on screen.
                if(recordedData != null && recordedData.length > 0) {
                    OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                    Ui.setBusy(true);
                    Ui.repaintScreen();
                    MediaSender.getInstance().sendAudio(recordedData, false);
                    return;
                }
                return;
            }
            else if(command.getLabel().equals(Config.getInstance().saveLabel)) {
                if(savedToDisk) {
                    OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                    Ui.showFileBrowser();
                    Ui.selectFile(Ui.settings.saveFolder, recordedFileName);
                    return;
                } else {
                    // Not yet stored: marks the save as pending, shows the main screen as busy and
                    // passes the clip to saveAudio.
                    savePending = true;
                    OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                    Ui.setBusy(true);
                    Ui.repaintScreen();
                    MediaSender.getInstance().saveAudio(recordedData, false);
                    return;
                }
            }
            else if(command.getLabel().equals(Config.getInstance().deleteLabel)) {
                if(savedToDisk) {
                    // The confirm task depends on savedToDisk. Cancel in both cases is the shared
                    // closeDialogTask.
                    String labels[] = {Config.getInstance().deleteLabel, Config.getInstance().cancelLabel};
                    Task tasks[] = {new AudioSaveDeleteConfirm(this), Ui.closeDialogTask};
                    Ui.showDialog(Config.getInstance().deleteConfirmText, labels, tasks, 4);
                    Ui.dialog.setHeight(305);
                    OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                } else {
                    String labels[] = {Config.getInstance().deleteLabel, Config.getInstance().cancelLabel};
                    Task tasks[] = {new AudioDeleteConfirm(this), Ui.closeDialogTask};
                    Ui.showDialog(Config.getInstance().deleteConfirmText, labels, tasks, 4);
                    Ui.dialog.setHeight(305);
                    OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                }
                return;
            }
            else if(command.getLabel().equals(Config.getInstance().previewLabel)) {
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                // Label and task arrays line up by index: index 0 is "no" with the cancel action,
                // index 1 is "yes" with the ok action.
                String labels[] = {Config.getInstance().noLabel, Config.getInstance().yesLabel};
                Task tasks[] = new Task[2];
                tasks[1] = new AudioPreviewOkAction(this);
                tasks[0] = new AudioPreviewCancelAction(this);
                Ui.showDialog(Config.getInstance().previewConfirmText, labels, tasks, 1);
                return;
            }
        // Reached by play, and by any label that matched no branch above. It does nothing when
        // there is no clip.
        if(recordedData != null) {
            try {
                // The content type passed to the player comes from the text table and is not a
                // literal.
                String type = TextLookup.getText((short) 13);
                ByteArrayInputStream in = new ByteArrayInputStream(recordedData, 0, recordedData.length);
                // If no player can be created for the looked-up content type, it is retried with a
                // null type so the platform picks the format, reading the clip from its start.
                // A player left from an earlier play is closed first.
                if(player != null)
                    player.close();
                try
                {
                    player = Manager.createPlayer(in, type);
                }
                catch(Throwable e)
                {
                    in.reset();
                    player = Manager.createPlayer(in, null);
                }
                // Order matters: realize before getControl can find controls, then prefetch and
                // start. The listener is added before playback begins.
                player.realize();
                player.addPlayerListener(new AudioPlayerListener(this));
                volumeControl = (VolumeControl) player.getControl("VolumeControl");
                if(volumeControl != null) {
                    // 100 is the top of the VolumeControl level range (0 to 100).
                    volumeControl.setLevel(100);
                }
                player.prefetch();
                player.start();
                // While the clip plays, stop is the only command left on the form.
                removeAllCommands();
                addCommand(stopCommand);
                return;
            }
            catch(Throwable e) {
                if(player != null)
                    player.close();
                player = null;
                deleteAll();
                // The form content is replaced by an error line with the clip size in whole
                // kilobytes and the time since startTime; for example 5000 bytes gives "4KB".
                append(Config.getInstance().audioErrorText + " " + recordedData.length / 1024 + "KB" + Config.getInstance().audioErrorTimeText + " " + (System.currentTimeMillis() - startTime) + " ms");
            }
            // Reached only after a failed start, because a successful start returns above. It
            // restores the same menu that stop builds.
            removeAllCommands();
            addCommand(playCommand);
            addCommand(resetCommand);
            addCommand(deleteCommand);
            if(saveAllowed)
                addCommand(saveCommand);
            addCommand(sendCommand);
            addCommand(previewCommand);
            addCommand(exitCommand);
        }
    }

    /**
     * Removes every command this form can show. Removing a command that is not present has no
     * effect, so this is a clean start whatever the current menu is.
     */
    private void removeAllCommands() {
        removeCommand(recordCommand);
        removeCommand(resetCommand);
        removeCommand(sendCommand);
        removeCommand(saveCommand);
        removeCommand(previewCommand);
        removeCommand(deleteCommand);
        removeCommand(playCommand);
        removeCommand(stopCommand);
        removeCommand(exitCommand);
    }

    /**
     * Static accessors let package code read and write the private recording state and commands of
     * a given form.
     */
    static void setPlayer(AudioRecorderForm form, Player player) {
        form.player = player;
    }

    static Player getPlayer(AudioRecorderForm form) {
        return form.player;
    }

    static void setRecordControl(AudioRecorderForm form, RecordControl recordControl) {
        form.recordControl = recordControl;
    }

    static void setOutputBuffer(AudioRecorderForm form, ByteArrayOutputStream outputBuffer) {
        form.outputBuffer = outputBuffer;
    }

    static RecordControl getRecordControl(AudioRecorderForm form) {
        return form.recordControl;
    }

    static ByteArrayOutputStream getOutputBuffer(AudioRecorderForm form) {
        return form.outputBuffer;
    }

    static void setStartTime(AudioRecorderForm form, long startTime) {
        form.startTime = startTime;
    }

    static void clearCommands(AudioRecorderForm form) {
        form.removeAllCommands();
    }

    static Command getRecordCommand(AudioRecorderForm form) {
        return form.recordCommand;
    }

    static Command getResetCommand(AudioRecorderForm form) {
        return form.resetCommand;
    }

    static long getStartTime(AudioRecorderForm form) {
        return form.startTime;
    }

    static Command getPlayCommand(AudioRecorderForm form) {
        return form.playCommand;
    }

    static Command getDeleteCommand(AudioRecorderForm form) {
        return form.deleteCommand;
    }

    static Command getSaveCommand(AudioRecorderForm form) {
        return form.saveCommand;
    }

    static Command getSendCommand(AudioRecorderForm form) {
        return form.sendCommand;
    }

    static Command getPreviewCommand(AudioRecorderForm form) {
        return form.previewCommand;
    }

    static Command getExitCommand(AudioRecorderForm form) {
        return form.exitCommand;
    }

    static VolumeControl getVolumeControl(AudioRecorderForm form) {
        return form.volumeControl;
    }
}
