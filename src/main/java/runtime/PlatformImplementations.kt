package runtime

import app.compat.ThrowableSuppressor
import exceptions.SuppressionBridge

/**
 * The platform's implementations of what differs between Java versions.
 */
internal val platformImplementations: SuppressionBridge = ThrowableSuppressor()
