package net.lanvario.edunet.db;

import net.lanvario.edunet.impl.IndexingRuleImpl;

/**
 * The rule of a database that was given none: the ranking files of the home directory.
 */
class DefaultIndexingRule extends IndexingRuleImpl {
}
