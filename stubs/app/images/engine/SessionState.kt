// Stands in for the state object that the Glide engine's session factory makes (a library internal).
package app.images.engine

class SessionState
