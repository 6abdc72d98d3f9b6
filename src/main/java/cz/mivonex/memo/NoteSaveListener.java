/*
 * Sends a note for one item when an edit dialog is confirmed: the item id and the entered text go
 * into an ItemNoteDTO, which is handed to a new ItemNoteSender.SendTask.
 */
package cz.mivonex.memo;

import android.text.Editable;

import cz.mivonex.memo.server.dto.log.ItemNoteDTO;

import java.util.UUID;

public class NoteSaveListener implements Dialogs.EditCallback
{
    public final UUID itemId;
    public final BaseActivity handler;

    public NoteSaveListener(UUID itemId, BaseActivity handler)
    {
        this.itemId = itemId;
        this.handler = handler;
    }

    @Override
    public void onConfirm(Editable text)
    {
        // toString takes the text as it is at confirmation, so later edits to the Editable do not
        // change the note.
        ItemNoteDTO dto = new ItemNoteDTO(itemId, text.toString());
        ItemNoteSender.SendTask task = new ItemNoteSender.SendTask(handler, dto);
        task.execute();
    }

    @Override
    public void onCancel()
    {

    }
}
