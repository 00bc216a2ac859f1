// Stands in for Firebase Crashlytics' FileStore (firebase-crashlytics is not served): the folder its files go in.
package storage

import java.io.File

/** Crashlytics' files folder. */
class FileStore(val filesDir: File)
