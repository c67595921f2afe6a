// Stand-in for ACF: a class of annotated command methods.
package co.aikar.commands;

public abstract class BaseCommand {
}
