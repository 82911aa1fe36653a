/*
 * Records, plays back, saves, sends, previews and deletes one video clip held in memory, and
 * changes which commands are shown as the clip moves between states. commandAction tells commands
 * apart by comparing label text with the Config labels. Playback replaces the form content with
 * the player's video item, and stop puts the hint text back. Recording and reset are handed to
 * task objects that are given this form and started with start(); the static accessors give
 * package code access to the private player, controls, buffer, start time and commands. Static
 * flags isSaved and savePending are shared by every instance and decide whether save and delete
 * act on the in-memory clip or on a stored file.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public final class VideoRecorderForm extends Form implements CommandListener {

    private Command recordCommand;
    private Command resetCommand;
    private Command playCommand;
    private Command deleteCommand;
    private Command saveCommand;
    private Command sendCommand;
    private Command previewCommand;
    private Command stopCommand;
    private Command exitCommand;

    private Player player;
    private VolumeControl volumeControl;
    private long startTime;
    private RecordControl recordControl;
    private ByteArrayOutputStream outputBuffer; 
    /**
     * Controls whether the save command appears after stop or after a failed play.
     */
    public boolean saveAllowed;
    /**
     * When true, save opens the file browser on recordedFileName, and delete confirms with
     * VideoSaveDeleteConfirm.
     */
    public static boolean isSaved = false;
    /**
     * Cleared when reset is chosen.
     */
    public static boolean isPlaybackActive = false;
    public static boolean resetPending;
    /**
     * Set just before the clip goes to saveVideo; reset clears it.
     */
    public static boolean savePending = false;
    public static String recordedFileName;
    public static String lastPath = null;
    /**
     * The clip bytes; play needs it non-null, and send needs it non-null and non-empty.
     * releasePlayer clears it.
     */
    public byte[] recordedData = null;

    public VideoRecorderForm() {
        super(Config.getInstance().videoTitle);
        // Builds every command up front but shows only reset and exit, beside the hint text, until
        // a clip exists.
        saveAllowed = true;
        resetCommand = new Command(Config.getInstance().resetLabel, Command.OK, 0);
        recordCommand = new Command(Config.getInstance().recordLabel, Command.OK, 0);
        playCommand = new Command(Config.getInstance().playVideoLabel, Command.ITEM, 1);
        deleteCommand = new Command(Config.getInstance().deleteLabel, Command.ITEM, 2);
        saveCommand = new Command(Config.getInstance().saveLabel, Command.ITEM, 3);
        sendCommand = new Command(Config.getInstance().sendLabel, Command.ITEM, 4);
        previewCommand = new Command(Config.getInstance().previewLabel, Command.ITEM, 5);
        stopCommand = new Command(Config.getInstance().stopLabel, Command.BACK, 0);
        exitCommand = new Command(Config.getInstance().exitLabel, Command.BACK, 0);
        addCommand(resetCommand);
        addCommand(exitCommand);
        append(Config.getInstance().videoHint);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable screen) {
        if(command.getLabel().equals(Config.getInstance().resetLabel)) {
            // All static flags are cleared before the reset task starts, so the next clip starts
            // out unsaved.
            isPlaybackActive = false;
            isSaved = false;
            VideoRecorderForm.resetPending = false;
            savePending = false;
            (new VideoResetTask(this)).start();
            return;
        }
        else if(command.getLabel().equals(Config.getInstance().playVideoLabel))
        {
            // With no clip, play does nothing and the current commands stay.
            if(recordedData != null)
            {
                try
                {
                    // The hint text is removed first so the video item is the only thing on the
                    // form.
                    deleteAll();
                    ByteArrayInputStream in = new ByteArrayInputStream(recordedData, 0, recordedData.length);
                    String type = TextLookup.getText((short) 10);
                    // If no player can be created for the looked-up content type, it is retried
                    // with a null type so the platform picks the format, reading the clip from its
                    // start.
                    try
                    {
                        player = Manager.createPlayer(in, type);
                    }
                    catch(Throwable e)
                    {
                        in.reset();
                        player = Manager.createPlayer(in, null);
                    }
                    player.realize();
                    // Display mode 0 (USE_GUI_PRIMITIVE) with a null container returns an LCDUI
                    // Item that can be appended to this form.
                    VideoControl videoControl = (VideoControl) player.getControl("VideoControl");
                    Item videoItem = (Item) videoControl.initDisplayMode(0, null);
                    // Centres the video item and lets it expand across the form width.
                    videoItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_EXPAND);
                    append(videoItem);
                    player.addPlayerListener(new VideoPlayerListener(this));
                    volumeControl = (VolumeControl) player.getControl("VolumeControl");
                    if(volumeControl != null) {
                        volumeControl.setLevel(100);
                    }
                    
                    player.prefetch();
                    player.start();
                    // While playing, stop is the only command shown.
                    removeAllCommands();
                    addCommand(stopCommand);
                    return;
                }
                catch(Throwable e) {
                    // On failure, shows the error and offers the post-recording commands except
                    // play. Adding a command that is already present has no effect. A player that was
                    // created is closed.
                    if(player != null)
                        player.close();
                    player = null;
                    deleteAll();
                    append(Config.getInstance().videoErrorText);
                    addCommand(resetCommand);
                    addCommand(sendCommand);
                    if(saveAllowed)
                        addCommand(saveCommand);
                    addCommand(previewCommand);
                    addCommand(deleteCommand);
                    addCommand(exitCommand);
                    return;
                }
            }
        } else if(command.getLabel().equals(Config.getInstance().stopLabel))
        {
            // Stops playback, puts the hint back and shows the full post-recording menu, with
            // reset placed after preview.
            try
            {
                player.stop();
                deleteAll();
                append(Config.getInstance().videoHint);
                removeAllCommands();
                addCommand(playCommand);
                addCommand(deleteCommand);
                if(saveAllowed)
                    addCommand(saveCommand);
                addCommand(sendCommand);
                addCommand(previewCommand);
                addCommand(resetCommand);
                addCommand(exitCommand);
                // The player is closed only after the menu is rebuilt; the next play creates a new
                // player from recordedData.
                player.close();
                player = null;
                return;
            }
            catch(Throwable e)
            {
                return;
            }
        } else if(command.getLabel().equals(Config.getInstance().recordLabel))
        {
            (new VideoRecordTask(this)).start();
            return;
        } else if(command.getLabel().equals(Config.getInstance().exitLabel))
        {
            // The main screen is shown first, then the player and the clip are released.
            OlaMEMIDlet.display.setCurrent(Ui.getScreen());
            releasePlayer();
            return;
        } else if(command.getLabel().equals(Config.getInstance().sendLabel))
        {
            // With no clip, or an empty one, send falls through and nothing happens.
            if(recordedData != null && recordedData.length > 0)
            {
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                Ui.setBusy(true);
                Ui.repaintScreen();
                MediaSender.getInstance().sendVideo(recordedData, false);
                return;
            }
        } 
        else if(command.getLabel().equals(Config.getInstance().saveLabel))
        {
            // Already stored: opens the file browser with the stored file selected instead of
            // saving again.
            if(isSaved)
            {
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                Ui.showFileBrowser();
                Ui.selectFile(Ui.settings.saveFolder, recordedFileName);
                return;
            } else
            {
                // Not yet stored: marks the save as pending, shows the main screen as busy and
                // passes the clip to saveVideo.
                savePending = true;
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                Ui.setBusy(true);
                Ui.repaintScreen();
                MediaSender.getInstance().saveVideo(recordedData, false);
                return;
            }
        } else if(command.getLabel().equals(Config.getInstance().deleteLabel))
        {
            // The confirm task depends on isSaved, and the dialog height differs between the two
            // cases (305 vs 140). Cancel uses the shared closeDialogTask.
            if(isSaved)
            {
                String labels[] = {
                    Config.getInstance().deleteLabel, Config.getInstance().cancelLabel
                };
                Task tasks[] = {
                    new VideoSaveDeleteConfirm(this), Ui.closeDialogTask
                };
                Ui.showDialog(Config.getInstance().deleteConfirmText, labels, tasks, 4);
                Ui.dialog.setHeight(305);
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
            
            } else
            {
                String labels[] = {
                    Config.getInstance().deleteLabel, Config.getInstance().cancelLabel
                };
                Task tasks[] = {
                    new VideoDeleteConfirm(this), Ui.closeDialogTask
                };
                Ui.showDialog(Config.getInstance().deleteConfirmText, labels, tasks, 4);
                Ui.dialog.setHeight(140);
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
            }
            return;
        } else if(command.getLabel().equals(Config.getInstance().previewLabel))
        {
            OlaMEMIDlet.display.setCurrent(Ui.getScreen());
            String labels[] = {
                Config.getInstance().noLabel, Config.getInstance().yesLabel
            };
            // Tasks line up with labels by index: index 0 is "no" with the cancel action, index 1
            // is "yes" with the ok action.
            Task tasks[] = new Task[2];
            tasks[1] = new VideoPreviewOkAction(this);
            tasks[0] = new VideoPreviewCancelAction(this);
            Ui.showDialog(Config.getInstance().previewConfirmText, labels, tasks, 1);
            return;
        }
        
        
    }

    /**
     * stop and close share one try block, so if stop throws, close is skipped, but the reference
     * is still cleared. The clip, buffer and record control are dropped too.
     */
    public final void releasePlayer() {
        if(player != null) {
            try {
                player.stop();
                player.close();
            } catch(Throwable throwable) {}
            player = null;
        }
        recordedData = null;
        outputBuffer = null;
        recordControl = null;
        System.gc();
    }

    /**
     * Removes every command this form can show; removing one that is not present has no effect.
     */
    private void removeAllCommands() {
        removeCommand(recordCommand);
        removeCommand(resetCommand);
        removeCommand(exitCommand);
        removeCommand(sendCommand);
        removeCommand(saveCommand);
        removeCommand(previewCommand);
        removeCommand(deleteCommand);
        removeCommand(playCommand);
        removeCommand(stopCommand);
    }

    /**
     * Static accessors let package code read and write the private recording state and commands of
     * a given form.
     */
    static void setPlayer(VideoRecorderForm form, Player player) {
        form.player = player;
    }

    static Player getPlayer(VideoRecorderForm form) {
        return form.player;
    }

    static void setRecordControl(VideoRecorderForm form, RecordControl recordControl) {
        form.recordControl = recordControl;
    }

    static void setOutputBuffer(VideoRecorderForm form, ByteArrayOutputStream outputBuffer) {
        form.outputBuffer = outputBuffer;
    }

    static RecordControl getRecordControl(VideoRecorderForm form) {
        return form.recordControl;
    }

    static ByteArrayOutputStream getOutputBuffer(VideoRecorderForm form) {
        return form.outputBuffer;
    }

    static void setStartTime(VideoRecorderForm form, long startTime) {
        form.startTime = startTime;
    }

    static void clearCommands(VideoRecorderForm form) {
        form.removeAllCommands();
    }

    static Command getRecordCommand(VideoRecorderForm form) {
        return form.recordCommand;
    }

    static Command getResetCommand(VideoRecorderForm form) {
        return form.resetCommand;
    }

    static Command getPlayCommand(VideoRecorderForm form) {
        return form.playCommand;
    }

    static Command getDeleteCommand(VideoRecorderForm form) {
        return form.deleteCommand;
    }

    static Command getSaveCommand(VideoRecorderForm form) {
        return form.saveCommand;
    }

    static Command getSendCommand(VideoRecorderForm form) {
        return form.sendCommand;
    }

    static Command getPreviewCommand(VideoRecorderForm form) {
        return form.previewCommand;
    }

    static Command getExitCommand(VideoRecorderForm form) {
        return form.exitCommand;
    }


    static VolumeControl getVolumeControl(VideoRecorderForm form) {
        return form.volumeControl;
    }

    static long getStartTime(VideoRecorderForm form) {
        return form.startTime;
    }

}
