/*
 * Base for scope settings that holds options and a dispatch mode, which defaults to DEFAULT.
 */
package app.async

import app.options.DispatchMode
import app.options.ScopeOptions

abstract class ScopeConfig(@JvmField val options: ScopeOptions, @JvmField val dispatcher: DispatchMode = DispatchMode.DEFAULT)
