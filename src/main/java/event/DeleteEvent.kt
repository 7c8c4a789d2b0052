package event

/**
 * Posted by the resource preview after it deleted a work's file; [deleted] is whether the file
 * was removed. The resource manager pages reload on a successful delete.
 */
class DeleteEvent(val deleted: Boolean)
